package mobi.renvitec.file.uploader

import upload.FileUploadService
import service.Service2

class FileUploaderInitializer {

    /**
     * Each new instance registers a fresh FileUploadService.
     */
    init {
        Service2.register(FileUploadService())
    }
}
