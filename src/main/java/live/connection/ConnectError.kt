/*
 * Pairs each connection failure kind with a numeric code and a message equal to its name.
 */
package live.connection

enum class ConnectError(var errorCode:Int, var errorMsg:String) {
    ConnectLiveLine(3201,"ConnectLiveLine"),
    ConnectNormalLine(3202,"ConnectNormalLine"),
    NodeOffLine(4201,"NodeOffLine"),
    HbTimeOut(4202,"HbTimeOut"),
    MultiConnect(4203, "MultiConnect")
}
