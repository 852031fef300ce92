package proto;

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

public final class Connect$SignInResp extends GeneratedMessageLite<Connect$SignInResp, Connect$SignInResp.SignInRespBuilder>
        implements MessageLiteOrBuilder {
    private static volatile Parser<Connect$SignInResp> PARSER;
    public static final Connect$SignInResp DEFAULT_INSTANCE;
    private int errorCode_;

    private Connect$SignInResp() {
    }

    public final int getErrorCode() {
        return this.errorCode_;
    }

    public final void setErrorCode(int value) {
        this.errorCode_ = value;
    }

    public static final Connect$SignInResp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Parser<Connect$SignInResp> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static SignInRespBuilder newBuilder() {
        return (SignInRespBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SignInRespBuilder newBuilder(Connect$SignInResp resp) {
        return (SignInRespBuilder) DEFAULT_INSTANCE.createBuilder(resp);
    }

    public static Connect$SignInResp parseDelimitedFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$SignInResp parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$SignInResp parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static Connect$SignInResp parseFrom(ByteBuffer buffer, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, lite);
    }

    public static Connect$SignInResp parseFrom(ByteString string) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string);
    }

    public static Connect$SignInResp parseFrom(ByteString string, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string, lite);
    }

    public static Connect$SignInResp parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Connect$SignInResp parseFrom(byte[] bytes, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, lite);
    }

    public static Connect$SignInResp parseFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$SignInResp parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$SignInResp parseFrom(CodedInputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$SignInResp parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    // Entry point the protobuf-lite runtime uses for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object firstArg, Object secondArg) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Connect$SignInResp();
            case NEW_BUILDER:
                return new SignInRespBuilder();
            case BUILD_MESSAGE_INFO:
                {
                    Object[] fields = {"errorCode_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0004", fields);
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                {
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Connect$SignInResp.class) {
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
        Connect$SignInResp connect$SignInResp = new Connect$SignInResp();
        DEFAULT_INSTANCE = connect$SignInResp;
        GeneratedMessageLite.registerDefaultInstance(Connect$SignInResp.class, connect$SignInResp);
    }

    public static final class SignInRespBuilder extends GeneratedMessageLite.Builder<Connect$SignInResp, SignInRespBuilder> implements MessageLiteOrBuilder {
        public SignInRespBuilder() {
            super(Connect$SignInResp.DEFAULT_INSTANCE);
        }
    }

    public final void clearErrorCode() {
        this.errorCode_ = 0;
    }
}
