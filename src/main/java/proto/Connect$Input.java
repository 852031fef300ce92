package proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import protocol.PacketType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class Connect$Input extends GeneratedMessageLite<Connect$Input, Connect$Input.InputBuilder>
        implements MessageLiteOrBuilder {
    private static volatile Parser<Connect$Input> PARSER = null;
    public static final Connect$Input DEFAULT_INSTANCE;
    private long timestamp_;
    private int type_;
    private String requestId_ = "";
    private ByteString data_ = ByteString.EMPTY;

    private Connect$Input() {
    }

    public final int getTypeValue() {
        return this.type_;
    }

    public final void setTypeValue(int value) {
        this.type_ = value;
    }

    public final PacketType getType() {
        PacketType forNumber = PacketType.forNumber(getTypeValue());
        return forNumber == null ? PacketType.UNRECOGNIZED : forNumber;
    }

    public final void setType(PacketType value) {
        setTypeValue(value.getNumber());
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final void setTimestamp(long value) {
        this.timestamp_ = value;
    }

    public final String getRequestId() {
        return this.requestId_;
    }

    public final void setRequestId(String value) {
        Objects.requireNonNull(value);
        this.requestId_ = value;
    }

    public final ByteString getRequestIdBytes() {
        return ByteString.copyFromUtf8(getRequestId());
    }

    public final void setRequestIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.requestId_ = value.toStringUtf8();
    }

    public final ByteString getData() {
        return this.data_;
    }

    public final void setData(ByteString value) {
        Objects.requireNonNull(value);
        this.data_ = value;
    }

    public static final Connect$Input getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Parser<Connect$Input> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static InputBuilder newBuilder() {
        return (InputBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static InputBuilder newBuilder(Connect$Input input) {
        return (InputBuilder) DEFAULT_INSTANCE.createBuilder(input);
    }

    public static Connect$Input parseDelimitedFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$Input parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$Input parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static Connect$Input parseFrom(ByteBuffer buffer, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, lite);
    }

    public static Connect$Input parseFrom(ByteString string) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string);
    }

    public static Connect$Input parseFrom(ByteString string, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string, lite);
    }

    public static Connect$Input parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Connect$Input parseFrom(byte[] bytes, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, lite);
    }

    public static Connect$Input parseFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$Input parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$Input parseFrom(CodedInputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$Input parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    // Entry point the protobuf-lite runtime uses for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object firstArg, Object secondArg) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Connect$Input();
            case NEW_BUILDER:
                return new InputBuilder();
            case BUILD_MESSAGE_INFO:
                {
                    Object[] fields = {"timestamp_", "type_", "requestId_", "data_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0002\u0002\f\u0003\u0208\u0004\n", fields);
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                {
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Connect$Input.class) {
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
        Connect$Input connect$Input = new Connect$Input();
        DEFAULT_INSTANCE = connect$Input;
        GeneratedMessageLite.registerDefaultInstance(Connect$Input.class, connect$Input);
    }

    public static final class InputBuilder extends GeneratedMessageLite.Builder<Connect$Input, InputBuilder> implements MessageLiteOrBuilder {
        public InputBuilder() {
            super(Connect$Input.DEFAULT_INSTANCE);
        }

        public InputBuilder setData(ByteString value) {
            copyOnWrite();
            instance.setData(value);
            return this;
        }

        public InputBuilder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        public InputBuilder setType(PacketType value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        public InputBuilder setRequestId(String value) {
            copyOnWrite();
            instance.setRequestId(value);
            return this;
        }
    }

    public final void clearTimestamp() {
        this.timestamp_ = 0L;
    }

    public final void clearType() {
        this.type_ = 0;
    }

    public final void clearRequestId() {
        this.requestId_ = getDefaultInstance().getRequestId();
    }

    public final void clearData() {
        this.data_ = getDefaultInstance().getData();
    }
}
