package socket.model

/**
 * The server's answer to a socket connect, held by a connection's ConnectInfo; callers read no
 * field of it.
 */
class ConnectResponse
