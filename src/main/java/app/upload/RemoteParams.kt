package app.upload

import tokenresponse.TokenResponse.TokenData

/**
 * 远程上传信息
 */
data class RemoteParams(val remotePath: String, val tokenItem: TokenData)
