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

public final class Connect$SignInReq extends GeneratedMessageLite<Connect$SignInReq, Connect$SignInReq.SignInReqBuilder>
        implements MessageLiteOrBuilder {
    private static volatile Parser<Connect$SignInReq> PARSER = null;
    public static final Connect$SignInReq DEFAULT_INSTANCE;
    private long userId_;
    private String udid_ = "";
    private String appId_ = "";
    private String languageCode_ = "";

    private Connect$SignInReq() {
    }

    public final String getUdid() {
        return this.udid_;
    }

    public final void setUdid(String value) {
        Objects.requireNonNull(value);
        this.udid_ = value;
    }

    public final ByteString getUdidBytes() {
        return ByteString.copyFromUtf8(getUdid());
    }

    public final void setUdidBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.udid_ = value.toStringUtf8();
    }

    public final long getUserId() {
        return this.userId_;
    }

    public final void setUserId(long value) {
        this.userId_ = value;
    }

    public final String getAppId() {
        return this.appId_;
    }

    public final void setAppId(String value) {
        Objects.requireNonNull(value);
        this.appId_ = value;
    }

    public final ByteString getAppIdBytes() {
        return ByteString.copyFromUtf8(getAppId());
    }

    public final void setAppIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.appId_ = value.toStringUtf8();
    }

    public final String getLanguageCode() {
        return this.languageCode_;
    }

    public final void setLanguageCode(String value) {
        Objects.requireNonNull(value);
        this.languageCode_ = value;
    }

    public final ByteString getLanguageCodeBytes() {
        return ByteString.copyFromUtf8(getLanguageCode());
    }

    public final void setLanguageCodeBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.languageCode_ = value.toStringUtf8();
    }

    public static final Connect$SignInReq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Parser<Connect$SignInReq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static SignInReqBuilder newBuilder() {
        return (SignInReqBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SignInReqBuilder newBuilder(Connect$SignInReq req) {
        return (SignInReqBuilder) DEFAULT_INSTANCE.createBuilder(req);
    }

    public static Connect$SignInReq parseDelimitedFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$SignInReq parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$SignInReq parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static Connect$SignInReq parseFrom(ByteBuffer buffer, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, lite);
    }

    public static Connect$SignInReq parseFrom(ByteString string) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string);
    }

    public static Connect$SignInReq parseFrom(ByteString string, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string, lite);
    }

    public static Connect$SignInReq parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Connect$SignInReq parseFrom(byte[] bytes, ExtensionRegistryLite lite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, lite);
    }

    public static Connect$SignInReq parseFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$SignInReq parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    public static Connect$SignInReq parseFrom(CodedInputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static Connect$SignInReq parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
    }

    // Entry point the protobuf-lite runtime uses for instances, builders, schema and parser.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object firstArg, Object secondArg) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Connect$SignInReq();
            case NEW_BUILDER:
                return new SignInReqBuilder();
            case BUILD_MESSAGE_INFO:
                {
                    Object[] fields = {"udid_", "userId_", "appId_", "languageCode_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0208\u0002\u0002\u0003\u0208\u0004\u0208", fields);
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                {
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Connect$SignInReq.class) {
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
        Connect$SignInReq connect$SignInReq = new Connect$SignInReq();
        DEFAULT_INSTANCE = connect$SignInReq;
        GeneratedMessageLite.registerDefaultInstance(Connect$SignInReq.class, connect$SignInReq);
    }

    public static final class SignInReqBuilder extends GeneratedMessageLite.Builder<Connect$SignInReq, SignInReqBuilder> implements MessageLiteOrBuilder {
        public SignInReqBuilder() {
            super(Connect$SignInReq.DEFAULT_INSTANCE);
        }

        public SignInReqBuilder setUdid(String value) {
            copyOnWrite();
            instance.setUdid(value);
            return this;
        }

        public SignInReqBuilder setUserId(long value) {
            copyOnWrite();
            instance.setUserId(value);
            return this;
        }

        public SignInReqBuilder setAppId(String value) {
            copyOnWrite();
            instance.setAppId(value);
            return this;
        }

        public SignInReqBuilder setLanguageCode(String value) {
            copyOnWrite();
            instance.setLanguageCode(value);
            return this;
        }
    }

    public final void clearUdid() {
        this.udid_ = getDefaultInstance().getUdid();
    }

    public final void clearUserId() {
        this.userId_ = 0L;
    }

    public final void clearAppId() {
        this.appId_ = getDefaultInstance().getAppId();
    }

    public final void clearLanguageCode() {
        this.languageCode_ = getDefaultInstance().getLanguageCode();
    }
}
