package proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class Connect$MessageAck extends GeneratedMessageLite<Connect$MessageAck, Connect$MessageAck.MessageAckBuilder>
        implements MessageLiteOrBuilder {
    private static volatile Parser<Connect$MessageAck> PARSER = null;
    public static final Connect$MessageAck DEFAULT_INSTANCE;
    private String messageId_ = "";

    private Connect$MessageAck() {
    }

    public final String getMessageId() {
        return this.messageId_;
    }

    public final void setMessageId(String value) {
        Objects.requireNonNull(value);
        this.messageId_ = value;
    }

    public final ByteString getMessageIdBytes() {
        return ByteString.copyFromUtf8(getMessageId());
    }

    public final void setMessageIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.messageId_ = value.toStringUtf8();
    }

    public static final Connect$MessageAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Parser<Connect$MessageAck> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static MessageAckBuilder newBuilder() {
        return (MessageAckBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageAckBuilder newBuilder(Connect$MessageAck ack) {
        return (MessageAckBuilder) DEFAULT_INSTANCE.createBuilder(ack);
    }

    public static Connect$MessageAck parseDelimitedFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$MessageAck parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$MessageAck parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static Connect$MessageAck parseFrom(ByteBuffer buffer, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, lite);
    }

    public static Connect$MessageAck parseFrom(ByteString string) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string);
    }

    public static Connect$MessageAck parseFrom(ByteString string, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string, lite);
    }

    public static Connect$MessageAck parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Connect$MessageAck parseFrom(byte[] bytes, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, lite);
    }

    public static Connect$MessageAck parseFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$MessageAck parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$MessageAck parseFrom(CodedInputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$MessageAck parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    // Entry point the protobuf-lite runtime uses for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object firstArg, Object secondArg) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Connect$MessageAck();
            case NEW_BUILDER:
                return new MessageAckBuilder();
            case BUILD_MESSAGE_INFO:
                {
                    Object[] fields = {"messageId_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", fields);
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                {
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Connect$MessageAck.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Connect$MessageAck connect$MessageAck = new Connect$MessageAck();
        DEFAULT_INSTANCE = connect$MessageAck;
        GeneratedMessageLite.registerDefaultInstance(Connect$MessageAck.class, connect$MessageAck);
    }

    public static final class MessageAckBuilder extends GeneratedMessageLite.Builder<Connect$MessageAck, MessageAckBuilder> implements MessageLiteOrBuilder {
        public MessageAckBuilder() {
            super(Connect$MessageAck.DEFAULT_INSTANCE);
        }

        public MessageAckBuilder setMessageId(String value) {
            copyOnWrite();
            instance.setMessageId(value);
            return this;
        }
    }

    public final void clearMessageId() {
        this.messageId_ = getDefaultInstance().getMessageId();
    }
}
