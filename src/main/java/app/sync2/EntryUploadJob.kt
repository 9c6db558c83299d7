package app.sync2

class EntryUploadJob(private val responseProcessor: CardRepository, private val entryData: Map.Entry<Int, ByteArray>) {

    suspend fun upload(): RequestStorageResponse {
        // The entry key goes in as the last argument, the bytes as the file content.
        return CardRepository.uploadDDLFile(responseProcessor, entryData.value, entryData.key)
    }
}
