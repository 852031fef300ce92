package app.upload

/** Takes a file that was written and uploads it. */
interface Uploader {
    /** Uploads the file at [file_path]; a null path uploads nothing. */
    fun upload(file_path: String?)
}
