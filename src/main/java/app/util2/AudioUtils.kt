/*
 * Decodes compressed audio into raw PCM files with the platform MediaExtractor and MediaCodec, and
 * turns such PCM files into MP3 through an encoder taken from ConfigRegistry. It also offers
 * helpers for 16-bit little-endian PCM byte arrays: readShortAt is the sample reader that
 * applyVolume and mixAudio share, and both write samples back low byte first. The path decodeToPcm
 * returns ends in ".pcm", which is the suffix encodeToMp3 requires. The PCM file holds no header,
 * so the caller must pass its sample rate and channel count to encodeToMp3. The file-based methods
 * throw when run on the main thread.
 */
package app.util2

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.roundToInt

object AudioUtils {

    //对pcm字节流进行采样，返回Short类型
    fun readShortAt(index:Int,byteArray: ByteArray) : Short{
        // Each sample takes two bytes, so sample index 3 starts at byte 6 and needs an array of at
        // least 8 bytes.
        val position = index shl 1
        // A sample whose two bytes are not both present reads as 0. Otherwise the low byte comes
        // first, so bytes 0x0C, 0xFE give 0xFE0C, which is -500.
        return if(byteArray.size <= position + 1){
            0
        }else{
            ((byteArray[position].toInt() and 0xff)  or  (byteArray[position + 1].toInt() and 0xff shl 8)).toShort()
        }
    }


    //对pcm数据音量进行调整
    fun applyVolume(byteArray : ByteArray,volume : Float) : ByteArray{

        val dataSize = byteArray.size
        val result = ByteArray(dataSize)
        // The loop covers whole samples only, so an odd last byte stays 0 in the result, which has
        // the same length as the input.
        val loop: Int = dataSize shr 1

        // Writes the low 8 bits and then the next 8 bits of value, so -500 becomes 0x0C, 0xFE, and
        // any bits above 16 are dropped.
        fun setShortAt(position: Int, value: Int) {
            result[position * 2] = (value and 0xFF).toByte()
            result[position * 2 + 1] = ((value and 0xFF00).shr(8)).toByte()
        }

        for(i in 0 until loop){
            val i1 = readShortAt(i,byteArray)
            // Each sample is scaled and rounded, e.g. 1000 at volume 0.5 becomes 500.
            val i2 = (i1 * volume).roundToInt()
            setShortAt(i,i2)
        }

        return result
    }

    //pcm数据混音处理
    fun mixAudio(list:List<ByteArray>) : ByteArray{

        // The output is as long as the longest input, and an empty list gives an empty array.
        var sizeMax = 0
        for(i in list){
            sizeMax = max(sizeMax,i.size)
        }

        val result = ByteArray(sizeMax)
        val loop: Int = result.size shr 1

        fun setShortAt(position: Int, value: Int) {
            result[position * 2] = (value and 0xFF).toByte()
            result[position * 2 + 1] = ((value and 0xFF00).shr(8)).toByte()
        }

        for(i in 0 until loop){
           var sum = 0
            for(j in list){
                // Shorter inputs read as 0 past their end. The sum is an Int and is clamped to
                // the 16-bit range, so 20000 + 20000 = 40000 is written as 32767.
                sum += readShortAt(i,j)
            }
            setShortAt(i,sum.coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()))
        }
        return result
    }

    //解码为PCM文件
    fun decodeToPcm(filePath: String): String? {
        // Throws when called on the main thread, because the decode loop below blocks on dequeue
        // timeouts and file writes.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            throw RuntimeException("Cannot be called on the main thread.")
        }
        // Throws when FileUtils.isValidUrl rejects the path.
        if (!FileUtils.isValidUrl(filePath)) {
            throw java.lang.RuntimeException("The file not found.")
        }
        // The output sits next to the input with ".pcm" appended, e.g. "/music/a.mp3" becomes
        // "/music/a.mp3.pcm". Any existing file of that name is replaced.
        val pcmFile = File("$filePath.pcm")

        FileUtils.deleteIfExists(pcmFile)
        pcmFile.createNewFile()

        // The stream is opened before the try block. The finally block closes it and releases the
        // extractor and codec, while exceptions from decoding still propagate to the caller.
        val outputStream = FileOutputStream(pcmFile)
        var mediaExtractor: MediaExtractor? = null
        var mediaCodec: MediaCodec? = null

        try {
            mediaExtractor = MediaExtractor()
            val bufferInfo = MediaCodec.BufferInfo()
            mediaExtractor.setDataSource(filePath)

            var trackFormat: MediaFormat? = null
            var mime: String? = null

           // The first audio track gets selected. After the loop, trackFormat and mime hold the
           // values of that track, and the decoder is built from those.
           mediaExtractor.run {
               (0 until trackCount).forEach{
                   val format = getTrackFormat(it)
                   val trackMime = format.getString(MediaFormat.KEY_MIME)
                   if(mime == null && trackMime!=null && trackMime.startsWith("audio/")){
                       trackFormat = format
                       mime = trackMime
                       selectTrack(it)
                   }
               }
            }

           // If there is no audio track, no decoding happens and
           // the empty .pcm file stays. The finally block still releases everything.
           if(mime == null){
               return null
           }

            // The decoder is created from the selected track's MIME type and configured with that
            // track's format, with no surface, no crypto and no flags.
            mediaCodec = MediaCodec.createDecoderByType(mime!!)
            mediaCodec.run {
                configure(trackFormat, null , null, 0)
                start()
            }

            var isInputEof = false
            // Each pass offers at most one input sample and takes at most one output buffer,
            // waiting up to 16000 microseconds for each.
            do{
                // The buffer arrays are fetched again on every pass, so a changed buffer set that
                // dequeueOutputBuffer reports is picked up on the next pass.
                var inputBuffers = mediaCodec.inputBuffers
                var outputBuffers = mediaCodec.outputBuffers

                if(!isInputEof){
                    val inputBufferIndex = mediaCodec.dequeueInputBuffer(16000)
                    if (inputBufferIndex >= 0) {
                        val inputBuffer = inputBuffers[inputBufferIndex]
                        val sampleSize = mediaExtractor.readSampleData(inputBuffer, 0)
                        // A non-positive size means the extractor has no samples left. An empty
                        // buffer flagged END_OF_STREAM is queued once, and input feeding then
                        // stops.
                        if (sampleSize <= 0) {
                            mediaCodec.queueInputBuffer(
                                inputBufferIndex,
                                0,
                                0,
                                16000,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM
                            )
                            isInputEof = true
                        } else {
                            // A real sample keeps the extractor's timestamp, and advance then
                            // moves the extractor to the next sample.
                            val sampleTime = mediaExtractor.sampleTime
                            mediaCodec.queueInputBuffer(
                                inputBufferIndex,
                                0,
                                sampleSize,
                                sampleTime,
                                0
                            )
                            mediaExtractor.advance()
                        }
                    }
                }

                val outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 16000)

                if(outputBufferIndex >= 0){
                    // Codec config data is given back to the codec without being written. Because
                    // this is a do-while(true), continue goes straight to the next pass.
                    if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        mediaCodec.releaseOutputBuffer(outputBufferIndex, false)
                        continue
                    }
                    val chunkSize = bufferInfo.size
                    if (chunkSize > 0) {
                        val outputBuffer = outputBuffers[outputBufferIndex]
                        val chunk = ByteArray(chunkSize)
                        // Only the bytes from offset to offset+size are copied, e.g. offset 0 and
                        // size 4096 copies 4096 bytes.
                        outputBuffer.position(bufferInfo.offset)
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                        outputBuffer[chunk]
                        outputStream.write(chunk)
                    }
                    mediaCodec.releaseOutputBuffer(outputBufferIndex, false)
                }

                // The loop ends once an output buffer carries END_OF_STREAM, after that buffer's
                // bytes have been written.
                if((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0){
                    break
                }

            }while (true)
            return pcmFile.absolutePath

        }finally {
            try { outputStream?.close() } catch (e: java.io.IOException) { }
            mediaExtractor?.release()
            mediaCodec?.release()
        }
    }

    //pcm文件编码为MP3，返回MP3的地址
    fun encodeToMp3(pcmFilePath: String,sampleRate: Int,channel : Int): String?{
        // Throws when called on the main thread, since encoding reads and writes whole files.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            throw RuntimeException("Cannot be called on the main thread.")
        }
        if (!FileUtils.isValidUrl(pcmFilePath)) {
            throw java.lang.RuntimeException("The file not found.")
        }
        // Only paths ending in ".pcm" are accepted.
        if(!pcmFilePath.endsWith(".pcm")){
            throw java.lang.RuntimeException("The file is not an PCM file.")
        }

        // Returns null, and creates no file, when no encoder is registered under
        // "KEY_AUDIO_ENCODE".
        val encoder = ConfigRegistry.configs["KEY_AUDIO_ENCODE"] ?: return null

        // replace swaps every ".pcm", so "a.mp3.pcm" from decodeToPcm becomes "a.mp3.mp3".
        val outMp3FilePath = pcmFilePath.replace(".pcm", ".mp3")
        val mp3File = File(outMp3FilePath)

        // close is called on the encoder before configure, and again in finally on every exit
        // path.
        encoder.close()
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            if(mp3File.exists()){
                mp3File.delete()
            }
            mp3File.createNewFile()

            inputStream = FileInputStream(pcmFilePath)
            outputStream = FileOutputStream(outMp3FilePath)

            encoder.configure(sampleRate, channel, sampleRate, 32, 7)

            // Both buffers hold 51200 bytes, so a full read yields 25600 samples.
            val bufferSize = 50*1024
            val pcmBuffer = ByteArray(bufferSize)
            val mp3Buffer = ByteArray(bufferSize)
            var amountPcmRead : Int

            do{
                //读取一次pcm字节流
                amountPcmRead = inputStream.read(pcmBuffer)
                // -1 marks the end of the file. Earlier reads, above all the last one, may return
                // fewer bytes than the buffer holds.
                if(amountPcmRead == -1){
                    break
                }

                // Converts only the bytes read in this pass into little-endian shorts. An odd
                // trailing byte is dropped, so 1001 bytes give 500 samples.
                fun toShort() : ShortArray{
                    val shortArray = ShortArray(amountPcmRead/2)
                    val byteArrayToShortArray = ByteBuffer.wrap(pcmBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    byteArrayToShortArray.get(shortArray)
                    return shortArray
                }

                var outByteSize = -1
                // Mono passes the same array as both channels, with one count per sample.
                if(channel == 1){ //单通道
                    //传入short类型的PCM字节流，按照频率编码为MP3
                    toShort().let { shortArraySource ->
                        outByteSize = encoder.encode(shortArraySource, shortArraySource, amountPcmRead / 2, mp3Buffer)
                    }
                }else{ //双通道
                    // Stereo PCM is interleaved L,R,L,R, so 25600 samples split into 12800 per
                    // channel. The count passed is frames, i.e. amountPcmRead/4.
                    toShort().also { shortArraySource ->
                        //将交错存放的short类型PCM切割为左右两个声道的short数组
                        val leftData = ShortArray(shortArraySource.size / 2)
                        val rightData = ShortArray(shortArraySource.size / 2)

                        for(i in leftData.indices){
                            leftData[i] = shortArraySource[2*i]
                            rightData[i] = shortArraySource[2*i + 1]
                        }
                        //传入short类型的PCM字节流，按照频率编码为MP3
                        outByteSize = encoder.encode(leftData, rightData, amountPcmRead / 2 / 2, mp3Buffer)
                    }
                }

                // A pass may produce no MP3 bytes, and only positive counts are written.
                if(outByteSize > 0){
                    //将编码后的MP3文件字节流写入文件输出流
                    outputStream.write(mp3Buffer,0,outByteSize)
                }
            }while (true)

            //最后再次从编码器输出
            val lastByteCount = encoder.read(mp3Buffer)
            // Writes the bytes that are still in the encoder after the last input.
            outputStream.write(mp3Buffer,0,lastByteCount)
            // The streams are closed here and again in finally, where an IOException is ignored.
            inputStream.close()
            outputStream.close()

        }finally {
            try { inputStream?.close() } catch (e: java.io.IOException) { }
            try { outputStream?.close() } catch (e: java.io.IOException) { }
            encoder.close()
        }

        return outMp3FilePath
    }

    //从pcm文件中读取某一长度的字节流
    fun readPcmChunks(file: File,readSize : Int): MutableList<Pair<ByteArray, Int>> {
        // Throws when called on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            throw RuntimeException("Cannot be called on the main thread.")
        }
        val chunks = mutableListOf<Pair<ByteArray, Int>>()
        val inputStream = FileInputStream(file)
        try {
            // Reads while available() reports bytes. Each entry pairs a new readSize buffer with
            // the count actually read, e.g. a 2500-byte file with readSize 1024 gives 1024, 1024
            // and 452, and the tail of the last buffer stays zero.
            while (inputStream.available() > 0) {
                val chunkSize = readSize
                val buffer = ByteArray(chunkSize)
                val readCount = inputStream.read(buffer)
                chunks.add(Pair(buffer, readCount))
            }
        } catch (e: Exception) {
            // On an error the chunks read so far are still returned, after the stack trace is
            // printed.
            e.printStackTrace()
        } finally {
            inputStream.close()
        }
        return chunks
    }

    /**
     * 8-bit maps to 1 byte, 16-bit, default and IEC61937 to 2, and float to 4. Any other value
     * throws IllegalArgumentException.
     */
    fun getBytesPerSample(audioFormat: Int): Int {
        return when(audioFormat){
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_16BIT,AudioFormat.ENCODING_DEFAULT,AudioFormat.ENCODING_IEC61937 -> 2
            AudioFormat.ENCODING_PCM_FLOAT -> 4
            AudioFormat.ENCODING_INVALID -> throw java.lang.IllegalArgumentException("Bad audio format $audioFormat.")
            else -> throw java.lang.IllegalArgumentException("Bad audio format $audioFormat.")
        }
    }

    /**
     * The listed mono-style configs count as 1 channel and the stereo ones as 2. Anything else
     * throws IllegalArgumentException.
     */
    fun getChannelCount(channelConfig: Int): Int {
        return when(channelConfig){
            AudioFormat.CHANNEL_IN_MONO,AudioFormat.CHANNEL_OUT_MONO,AudioFormat.CHANNEL_IN_RIGHT,AudioFormat.CHANNEL_IN_LEFT_PROCESSED,AudioFormat.CHANNEL_IN_RIGHT_PROCESSED -> 1
            AudioFormat.CHANNEL_IN_STEREO,AudioFormat.CHANNEL_OUT_STEREO -> 2
            else -> throw java.lang.IllegalArgumentException("Bad audio format $channelConfig.")
        }
    }

    //按照采样频率计算持续时长
    fun getDurationMs(byteCount: Long,sampRate: Int,pcmEncoding: Int,channelCount: Int): Long {
        // Example: 176400 bytes of 16-bit stereo at 44100 Hz is 2*44100*2 = 176400 bytes per
        // second, which is 1000 ms. The result is truncated, and an unknown encoding throws.
        val bytesPerSample: Int = this.getBytesPerSample(pcmEncoding)
        val bytesPerSecond: Long = (bytesPerSample * sampRate * channelCount).toLong()
        return ((byteCount * 1000) / bytesPerSecond.toFloat()).toLong()
    }

}
