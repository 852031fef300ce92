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

public final class Connect$PopupBody extends GeneratedMessageLite<Connect$PopupBody, Connect$PopupBody.PopupBodyBuilder>
        implements MessageLiteOrBuilder {
    private static volatile Parser<Connect$PopupBody> PARSER;
    public static final Connect$PopupBody DEFAULT_INSTANCE;
    private String data_ = "";

    private Connect$PopupBody() {
    }

    public final String getData() {
        return this.data_;
    }

    public final void setData(String value) {
        Objects.requireNonNull(value);
        this.data_ = value;
    }

    public final ByteString getDataBytes() {
        return ByteString.copyFromUtf8(getData());
    }

    public final void setDataBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.data_ = value.toStringUtf8();
    }

    public static final Connect$PopupBody getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Parser<Connect$PopupBody> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static PopupBodyBuilder newBuilder() {
        return (PopupBodyBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PopupBodyBuilder newBuilder(Connect$PopupBody body) {
        return (PopupBodyBuilder) DEFAULT_INSTANCE.createBuilder(body);
    }

    public static Connect$PopupBody parseDelimitedFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$PopupBody parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$PopupBody parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static Connect$PopupBody parseFrom(ByteBuffer buffer, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, lite);
    }

    public static Connect$PopupBody parseFrom(ByteString string) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string);
    }

    public static Connect$PopupBody parseFrom(ByteString string, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string, lite);
    }

    public static Connect$PopupBody parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Connect$PopupBody parseFrom(byte[] bytes, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, lite);
    }

    public static Connect$PopupBody parseFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$PopupBody parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$PopupBody parseFrom(CodedInputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$PopupBody parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    // Entry point the protobuf-lite runtime uses for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object firstArg, Object secondArg) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Connect$PopupBody();
            case NEW_BUILDER:
                return new PopupBodyBuilder();
            case BUILD_MESSAGE_INFO:
                {
                    Object[] fields = {"data_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", fields);
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                {
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Connect$PopupBody.class) {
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
        Connect$PopupBody connect$PopupBody = new Connect$PopupBody();
        DEFAULT_INSTANCE = connect$PopupBody;
        GeneratedMessageLite.registerDefaultInstance(Connect$PopupBody.class, connect$PopupBody);
    }

    public static final class PopupBodyBuilder extends GeneratedMessageLite.Builder<Connect$PopupBody, PopupBodyBuilder> implements MessageLiteOrBuilder {
        public PopupBodyBuilder() {
            super(Connect$PopupBody.DEFAULT_INSTANCE);
        }
    }

    public final void clearData() {
        this.data_ = getDefaultInstance().getData();
    }
}
