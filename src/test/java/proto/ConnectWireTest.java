package proto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import protocol.PacketType;

/** The socket's wire messages: what the client writes is what the other side reads back. */
public class ConnectWireTest {

    @Test
    public void pingInsideAnInputSurvivesTheWire() throws Exception {
        Connect$Ping ping = Connect$Ping.newBuilder().setTimestamp(1_700_000_000_123L).build();
        Connect$Input input = Connect$Input.newBuilder()
                .setType(PacketType.PT_PING)
                .setTimestamp(42L)
                .setRequestId("req-7")
                .setData(ping.toByteString())
                .build();

        Connect$Input read = Connect$Input.parseFrom(input.toByteArray());

        assertEquals(PacketType.PT_PING, read.getType());
        assertEquals(42L, read.getTimestamp());
        assertEquals("req-7", read.getRequestId());
        assertEquals(1_700_000_000_123L, Connect$Ping.parseFrom(read.getData()).getTimestamp());
    }

    @Test
    public void aTypeThatTheClientDoesNotNameStaysReadable() throws Exception {
        // Field 2 (the type) as a varint, 99: a number that PacketType does not name.
        Connect$Input read = Connect$Input.parseFrom(new byte[] {0x10, 99});

        assertEquals(99, read.getTypeValue());
        assertEquals(PacketType.UNRECOGNIZED, read.getType());
    }
}
