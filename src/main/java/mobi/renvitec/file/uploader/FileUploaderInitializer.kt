package mobi.renvitec.file.uploader

import app.upload.ToonUploadService
import service.Service2

class FileUploaderInitializer {

    /**
     * Each new instance registers a fresh ToonUploadService (the file upload service).
     */
    init {
        Service2.register(ToonUploadService())
    }
}
