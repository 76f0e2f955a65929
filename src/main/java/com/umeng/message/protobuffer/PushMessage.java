package com.umeng.message.protobuffer;

import com.b.a.ai;
import com.b.a.al;
import com.b.a.am;
import com.b.a.ao;
import com.b.a.as;
import com.b.a.at;
import com.b.a.aw;
import com.b.a.az;
import com.b.a.ba;
import com.b.a.bb;
import com.b.a.bo;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class PushMessage {
  private PushMessage() {}
  public static void registerAllExtensions(
      al registry) {
  }
  public static final class PushRequest extends
      ao
      implements PushRequestOrBuilder {
    // Use PushRequest.newBuilder() to construct.
    private PushRequest(ao.a_2<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private PushRequest(boolean noInit) { this.unknownFields = bo.b(); }

    private static final PushRequest defaultInstance;
    public static PushRequest getDefaultInstance() {
      return defaultInstance;
    }

    public PushRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final bo unknownFields;
    @Override
    public final bo
        getUnknownFields() {
      return this.unknownFields;
    }
    // Reads tagged fields until the end of input; unrecognized tags go to the unknown field set.
    private PushRequest(
        com.b.a.g input,
        am extensionRegistry)
        throws at {
      initFields();
      bo.a_2 unknownFields =
          bo.a();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.a();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!a(input, unknownFields,
                                         extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              version_ = input.l();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              signature_ = input.l();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              serialNo_ = input.g();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              timestamp_ = input.g();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              checksum_ = input.l();
              break;
            }
            case 50: {
              bitField0_ |= 0x00000020;
              salt_ = input.l();
              break;
            }
            case 56: {
              int rawValue = input.n();
              entityEncodingFormat value = entityEncodingFormat.valueOf(rawValue);
              if (value == null) {
                unknownFields.a(7, rawValue);
              } else {
                bitField0_ |= 0x00000040;
                encryption_ = value;
              }
              break;
            }
            case 66: {
              bitField0_ |= 0x00000080;
              entity_ = input.l();
              break;
            }
          }
        }
      } catch (at e) {
        throw e.a(this);
      } catch (IOException e) {
        throw new at(
            e.getMessage()).a(this);
      } finally {
        this.unknownFields = unknownFields.a();
        e();
      }
    }
    public static final ai.a_2
        getDescriptor() {
      return PushMessage.internal_static_PushRequest_descriptor;
    }

    @Override
    protected ao.f
        b() {
      return PushMessage.internal_static_PushRequest_fieldAccessorTable
          .a(
              PushRequest.class, Builder.class);
    }

    public static ba<PushRequest> PARSER =
        new com.b.a.c<PushRequest>() {
      public PushRequest parsePartialFrom(
          com.b.a.g input,
          am extensionRegistry)
          throws at {
        return new PushRequest(input, extensionRegistry);
      }
    };

    @Override
    public ba<PushRequest> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    public static final int VERSION_FIELD_NUMBER = 1;
    private Object version_;
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public String getVersion() {
      Object ref = version_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.b.a.f bs = 
            (com.b.a.f) ref;
        String s = bs.g();
        if (bs.h()) {
          version_ = s;
        }
        return s;
      }
    }
    public com.b.a.f
        getVersionBytes() {
      Object ref = version_;
      if (ref instanceof String) {
        com.b.a.f b = 
            com.b.a.f.a((String) ref);
        version_ = b;
        return b;
      } else {
        return (com.b.a.f) ref;
      }
    }

    public static final int SIGNATURE_FIELD_NUMBER = 2;
    private Object signature_;
    public boolean hasSignature() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getSignature() {
      Object ref = signature_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.b.a.f bs = 
            (com.b.a.f) ref;
        String s = bs.g();
        if (bs.h()) {
          signature_ = s;
        }
        return s;
      }
    }
    public com.b.a.f
        getSignatureBytes() {
      Object ref = signature_;
      if (ref instanceof String) {
        com.b.a.f b = 
            com.b.a.f.a((String) ref);
        signature_ = b;
        return b;
      } else {
        return (com.b.a.f) ref;
      }
    }

    public static final int SERIALNO_FIELD_NUMBER = 3;
    private int serialNo_;
    public boolean hasSerialNo() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getSerialNo() {
      return serialNo_;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 4;
    private int timestamp_;
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getTimestamp() {
      return timestamp_;
    }

    public static final int CHECKSUM_FIELD_NUMBER = 5;
    private Object checksum_;
    public boolean hasChecksum() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getChecksum() {
      Object ref = checksum_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.b.a.f bs = 
            (com.b.a.f) ref;
        String s = bs.g();
        if (bs.h()) {
          checksum_ = s;
        }
        return s;
      }
    }
    public com.b.a.f
        getChecksumBytes() {
      Object ref = checksum_;
      if (ref instanceof String) {
        com.b.a.f b = 
            com.b.a.f.a((String) ref);
        checksum_ = b;
        return b;
      } else {
        return (com.b.a.f) ref;
      }
    }

    public static final int SALT_FIELD_NUMBER = 6;
    private Object salt_;
    public boolean hasSalt() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public String getSalt() {
      Object ref = salt_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.b.a.f bs = 
            (com.b.a.f) ref;
        String s = bs.g();
        if (bs.h()) {
          salt_ = s;
        }
        return s;
      }
    }
    public com.b.a.f
        getSaltBytes() {
      Object ref = salt_;
      if (ref instanceof String) {
        com.b.a.f b = 
            com.b.a.f.a((String) ref);
        salt_ = b;
        return b;
      } else {
        return (com.b.a.f) ref;
      }
    }

    public enum entityEncodingFormat
        implements bb {
      JSON(0, 0),
      JSON_AES(1, 1),
      JSON_RSA(2, 2),
      ;

      public static final int JSON_AES_VALUE = 1;
      public static final int JSON_RSA_VALUE = 2;
      public static final int JSON_VALUE = 0;

      private static as.b<entityEncodingFormat> valueMap =
          new as.b<entityEncodingFormat>() {
            public entityEncodingFormat findValueByNumber(int number) {
              return entityEncodingFormat.valueOf(number); }
      };

      public final int getNumber() { return value; }

      public static entityEncodingFormat valueOf(int value) {
        switch (value) {
          case 0: return JSON;
          case 1: return JSON_AES;
          case 2: return JSON_RSA;
          default: return null;
        }
      }

      public static as.b<entityEncodingFormat>
          internalGetValueMap() {
        return valueMap;
      }
      public final ai.d
          getValueDescriptor() {
        return getDescriptor().h().get(index);
      }
      public final ai.c
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final ai.c
          getDescriptor() {
        return PushRequest.getDescriptor().k().get(0);
      }

      private static final entityEncodingFormat[] VALUES = values();

      public static entityEncodingFormat valueOf(
          ai.d desc) {
        if (desc.f() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.a()];
      }

      private final int index;
      private final int value;

      private entityEncodingFormat(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    public static final int ENCRYPTION_FIELD_NUMBER = 7;
    private entityEncodingFormat encryption_;
    public boolean hasEncryption() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public entityEncodingFormat getEncryption() {
      return encryption_;
    }

    public static final int ENTITY_FIELD_NUMBER = 8;
    private com.b.a.f entity_;
    public boolean hasEntity() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public com.b.a.f getEntity() {
      return entity_;
    }

    private void initFields() {
      version_ = "";
      signature_ = "";
      serialNo_ = 0;
      timestamp_ = 0;
      checksum_ = "";
      salt_ = "";
      encryption_ = entityEncodingFormat.JSON;
      entity_ = com.b.a.f.d;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(com.b.a.h output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.a(1, getVersionBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.a(2, getSignatureBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.a(3, serialNo_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.a(4, timestamp_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.a(5, getChecksumBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.a(6, getSaltBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.d(7, encryption_.getNumber());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.a(8, entity_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.b.a.h
          .c(1, getVersionBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.b.a.h
          .c(2, getSignatureBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.b.a.h
          .g(3, serialNo_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.b.a.h
          .g(4, timestamp_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.b.a.h
          .c(5, getChecksumBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.b.a.h
          .c(6, getSaltBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.b.a.h
          .j(7, encryption_.getNumber());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.b.a.h
          .c(8, entity_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object c()
        throws ObjectStreamException {
      return super.c();
    }

    public static PushRequest parseFrom(
        com.b.a.f data)
        throws at {
      return PARSER.parseFrom(data);
    }
    public static PushRequest parseFrom(
        com.b.a.f data,
        am extensionRegistry)
        throws at {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static PushRequest parseFrom(byte[] data)
        throws at {
      return PARSER.parseFrom(data);
    }
    public static PushRequest parseFrom(
        byte[] data,
        am extensionRegistry)
        throws at {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static PushRequest parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static PushRequest parseFrom(
        InputStream input,
        am extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static PushRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static PushRequest parseDelimitedFrom(
        InputStream input,
        am extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static PushRequest parseFrom(
        com.b.a.g input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static PushRequest parseFrom(
        com.b.a.g input,
        am extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(PushRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    protected aw.a_2 b(
        ao.b parent) {
      return newBuilderForType(parent);
    }

    protected Builder newBuilderForType(
        ao.b parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        ao.a_2
       implements PushRequestOrBuilder {
      public static final ai.a_2
          getDescriptor() {
        return PushMessage.internal_static_PushRequest_descriptor;
      }

      @Override
      protected ao.f
          a() {
        return PushMessage.internal_static_PushRequest_fieldAccessorTable
            .a(
                PushRequest.class, Builder.class);
      }

      // Construct using com.umeng.message.protobuffer.PushMessage.PushRequest.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          ao.b parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (PushRequest.a) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      public Builder clear() {
        super.clear();
        version_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        signature_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        serialNo_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        timestamp_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        checksum_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        salt_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        encryption_ = entityEncodingFormat.JSON;
        bitField0_ = (bitField0_ & ~0x00000040);
        entity_ = com.b.a.f.d;
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public ai.a_2
          getDescriptorForType() {
        return PushMessage.internal_static_PushRequest_descriptor;
      }

      public PushRequest getDefaultInstanceForType() {
        return PushRequest.getDefaultInstance();
      }

      public PushRequest build() {
        PushRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw a(result);
        }
        return result;
      }

      public PushRequest buildPartial() {
        PushRequest result = new PushRequest(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.version_ = version_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.signature_ = signature_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.serialNo_ = serialNo_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.timestamp_ = timestamp_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.checksum_ = checksum_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.salt_ = salt_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.encryption_ = encryption_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.entity_ = entity_;
        result.bitField0_ = to_bitField0_;
        d();
        return result;
      }

      public Builder mergeFrom(aw other) {
        if (other instanceof PushRequest) {
          return mergeFrom((PushRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(PushRequest other) {
        if (other == PushRequest.getDefaultInstance()) return this;
        if (other.hasVersion()) {
          bitField0_ |= 0x00000001;
          version_ = other.version_;
          h();
        }
        if (other.hasSignature()) {
          bitField0_ |= 0x00000002;
          signature_ = other.signature_;
          h();
        }
        if (other.hasSerialNo()) {
          setSerialNo(other.getSerialNo());
        }
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        if (other.hasChecksum()) {
          bitField0_ |= 0x00000010;
          checksum_ = other.checksum_;
          h();
        }
        if (other.hasSalt()) {
          bitField0_ |= 0x00000020;
          salt_ = other.salt_;
          h();
        }
        if (other.hasEncryption()) {
          setEncryption(other.getEncryption());
        }
        if (other.hasEntity()) {
          setEntity(other.getEntity());
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          com.b.a.g input,
          am extensionRegistry)
          throws IOException {
        PushRequest parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (at e) {
          parsedMessage = (PushRequest) e.a();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private Object version_ = "";
      public boolean hasVersion() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getVersion() {
        Object ref = version_;
        if (!(ref instanceof String)) {
          String s = ((com.b.a.f) ref).g();
          version_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.b.a.f
          getVersionBytes() {
        Object ref = version_;
        if (ref instanceof String) {
          com.b.a.f b = 
              com.b.a.f.a((String) ref);
          version_ = b;
          return b;
        } else {
          return (com.b.a.f) ref;
        }
      }
      public Builder setVersion(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        version_ = value;
        h();
        return this;
      }
      public Builder clearVersion() {
        bitField0_ = (bitField0_ & ~0x00000001);
        version_ = getDefaultInstance().getVersion();
        h();
        return this;
      }
      public Builder setVersionBytes(
          com.b.a.f value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        version_ = value;
        h();
        return this;
      }

      private Object signature_ = "";
      public boolean hasSignature() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getSignature() {
        Object ref = signature_;
        if (!(ref instanceof String)) {
          String s = ((com.b.a.f) ref).g();
          signature_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.b.a.f
          getSignatureBytes() {
        Object ref = signature_;
        if (ref instanceof String) {
          com.b.a.f b = 
              com.b.a.f.a((String) ref);
          signature_ = b;
          return b;
        } else {
          return (com.b.a.f) ref;
        }
      }
      public Builder setSignature(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        signature_ = value;
        h();
        return this;
      }
      public Builder clearSignature() {
        bitField0_ = (bitField0_ & ~0x00000002);
        signature_ = getDefaultInstance().getSignature();
        h();
        return this;
      }
      public Builder setSignatureBytes(
          com.b.a.f value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        signature_ = value;
        h();
        return this;
      }

      private int serialNo_ ;
      public boolean hasSerialNo() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getSerialNo() {
        return serialNo_;
      }
      public Builder setSerialNo(int value) {
        bitField0_ |= 0x00000004;
        serialNo_ = value;
        h();
        return this;
      }
      public Builder clearSerialNo() {
        bitField0_ = (bitField0_ & ~0x00000004);
        serialNo_ = 0;
        h();
        return this;
      }

      private int timestamp_ ;
      public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getTimestamp() {
        return timestamp_;
      }
      public Builder setTimestamp(int value) {
        bitField0_ |= 0x00000008;
        timestamp_ = value;
        h();
        return this;
      }
      public Builder clearTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000008);
        timestamp_ = 0;
        h();
        return this;
      }

      private Object checksum_ = "";
      public boolean hasChecksum() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getChecksum() {
        Object ref = checksum_;
        if (!(ref instanceof String)) {
          String s = ((com.b.a.f) ref).g();
          checksum_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.b.a.f
          getChecksumBytes() {
        Object ref = checksum_;
        if (ref instanceof String) {
          com.b.a.f b = 
              com.b.a.f.a((String) ref);
          checksum_ = b;
          return b;
        } else {
          return (com.b.a.f) ref;
        }
      }
      public Builder setChecksum(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        checksum_ = value;
        h();
        return this;
      }
      public Builder clearChecksum() {
        bitField0_ = (bitField0_ & ~0x00000010);
        checksum_ = getDefaultInstance().getChecksum();
        h();
        return this;
      }
      public Builder setChecksumBytes(
          com.b.a.f value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        checksum_ = value;
        h();
        return this;
      }

      private Object salt_ = "";
      public boolean hasSalt() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getSalt() {
        Object ref = salt_;
        if (!(ref instanceof String)) {
          String s = ((com.b.a.f) ref).g();
          salt_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.b.a.f
          getSaltBytes() {
        Object ref = salt_;
        if (ref instanceof String) {
          com.b.a.f b = 
              com.b.a.f.a((String) ref);
          salt_ = b;
          return b;
        } else {
          return (com.b.a.f) ref;
        }
      }
      public Builder setSalt(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        salt_ = value;
        h();
        return this;
      }
      public Builder clearSalt() {
        bitField0_ = (bitField0_ & ~0x00000020);
        salt_ = getDefaultInstance().getSalt();
        h();
        return this;
      }
      public Builder setSaltBytes(
          com.b.a.f value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        salt_ = value;
        h();
        return this;
      }

      private entityEncodingFormat encryption_ = entityEncodingFormat.JSON;
      public boolean hasEncryption() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public entityEncodingFormat getEncryption() {
        return encryption_;
      }
      public Builder setEncryption(entityEncodingFormat value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        encryption_ = value;
        h();
        return this;
      }
      public Builder clearEncryption() {
        bitField0_ = (bitField0_ & ~0x00000040);
        encryption_ = entityEncodingFormat.JSON;
        h();
        return this;
      }

      private com.b.a.f entity_ = com.b.a.f.d;
      public boolean hasEntity() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public com.b.a.f getEntity() {
        return entity_;
      }
      public Builder setEntity(com.b.a.f value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        entity_ = value;
        h();
        return this;
      }
      public Builder clearEntity() {
        bitField0_ = (bitField0_ & ~0x00000080);
        entity_ = getDefaultInstance().getEntity();
        h();
        return this;
      }
    }

    static {
      defaultInstance = new PushRequest(true);
      defaultInstance.initFields();
    }
  }

  public interface PushRequestOrBuilder extends az {

    boolean hasVersion();
    String getVersion();
    com.b.a.f
        getVersionBytes();

    boolean hasSignature();
    String getSignature();
    com.b.a.f
        getSignatureBytes();

    boolean hasSerialNo();
    int getSerialNo();

    boolean hasTimestamp();
    int getTimestamp();

    boolean hasChecksum();
    String getChecksum();
    com.b.a.f
        getChecksumBytes();

    boolean hasSalt();
    String getSalt();
    com.b.a.f
        getSaltBytes();

    boolean hasEncryption();
    PushRequest.entityEncodingFormat getEncryption();

    boolean hasEntity();
    com.b.a.f getEntity();
  }

  static ai.a_2
    internal_static_PushRequest_descriptor;
  static
    ao.f
      internal_static_PushRequest_fieldAccessorTable;

  public static ai.f
      getDescriptor() {
    return descriptor;
  }
  static ai.f
      descriptor;
  static {
    String[] descriptorData = {
      ""
    };
    ai.f.a(
        descriptorData, new ai.f[] { }, new ai.f.a() {
          public al assignDescriptors(
              ai.f root) {
            descriptor = root;
            internal_static_PushRequest_descriptor =
              getDescriptor().g().get(0);
            internal_static_PushRequest_fieldAccessorTable = new
              ao.f(
                internal_static_PushRequest_descriptor,
                new String[] { "Version", "Signature", "SerialNo", "Timestamp", "Checksum", "Salt", "Encryption", "Entity", });
            return null;
          }
        });
  }
}
