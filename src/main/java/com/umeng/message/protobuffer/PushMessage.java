/*
 * Holds one protocol buffer message type, PushRequest, with eight optional fields: version,
 * signature, serial number, timestamp, checksum, salt, an encoding-format enum and a raw entity
 * payload. It also holds the PushRequest Builder and the read-only PushRequestOrBuilder view that
 * both implement. Data comes in through a Builder's setters followed by build or buildPartial, or
 * through PARSER, which runs the private stream constructor; writeTo and getSerializedSize send it
 * back out. In both the message and the builder an int bitField0_ records which fields were
 * explicitly set, and only those fields are written. The outer class's static initializer must
 * assign the descriptor and field accessor table before reflective access or the enum's descriptor
 * lookups can work.
 */
package com.umeng.message.protobuffer;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class PushMessage {
  /**
   * Private constructor, so the outer class is only a holder for static members and nested types.
   */
  private PushMessage() {}
  /**
   * The body is empty, so registering this file's extensions adds nothing to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * No public method modifies a built instance; only its cached String or ByteString forms and its
   * memoized size and initialization flags change after construction.
   */
  public static final class PushRequest extends
      GeneratedMessage
      implements PushRequestOrBuilder {
    // Use PushRequest.newBuilder() to construct.
    private PushRequest(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // Only the unknown fields are taken here; buildPartial assigns the declared fields and
      // presence bits right after this constructor returns.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used by the static block at the end of PushRequest; the declared fields stay null until
     * initFields runs there.
     */
    private PushRequest(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared empty message with every field at its default; Builder.mergeFrom recognises it by
     * identity and returns early.
     */
    private static final PushRequest defaultInstance;
    public static PushRequest getDefaultInstance() {
      return defaultInstance;
    }

    public PushRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    // Reads tagged fields until the end of input; unrecognized tags go to the unknown field set.
    private PushRequest(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults go in first so that any field absent from the input reads as its default rather
      // than null.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by three, ORed with the wire type, and readTag
          // returns 0 at end of input. For example 10 is field 1 with wire type 2
          // (length-delimited), and 24 is field 3 with wire type 0 (varint).
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unrecognised tags are copied into the unknown field set so they are written out
              // again later; a false return ends the loop.
              if (!parseUnknownField(input, unknownFields,
                                         extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // Each case sets the field's presence bit as well as its value, so has-methods and
              // writeTo see the field as set.
              bitField0_ |= 0x00000001;
              // String-typed fields are kept as raw ByteString here; getVersion and the other
              // getters decode them to UTF-8 only when first asked.
              version_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              signature_ = input.readBytes();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              serialNo_ = input.readInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              timestamp_ = input.readInt32();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              checksum_ = input.readBytes();
              break;
            }
            case 50: {
              bitField0_ |= 0x00000020;
              salt_ = input.readBytes();
              break;
            }
            case 56: {
              // Field 7 arrives as a varint enum number.
              int rawValue = input.readEnum();
              entityEncodingFormat value = entityEncodingFormat.valueOf(rawValue);
              // An unknown number is kept, not dropped. For example a raw value of 5 makes valueOf
              // return null, so 5 is stored as unknown varint field 7 and is written back on
              // serialization, while hasEncryption stays false and getEncryption returns JSON.
              if (value == null) {
                unknownFields.mergeVarintField(7, rawValue);
              } else {
                bitField0_ |= 0x00000040;
                encryption_ = value;
              }
              break;
            }
            case 66: {
              bitField0_ |= 0x00000080;
              entity_ = input.readBytes();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly read message is attached to the exception so Builder.mergeFrom can still
        // merge the fields read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Plain I/O errors are rewrapped so callers only have to handle
        // InvalidProtocolBufferException from this constructor.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on failure as well, so an unfinished message attached to an exception still has a
        // usable unknown field set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Stays null until the outer class's static initializer has assigned it.
      return PushMessage.internal_static_PushRequest_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the reflective field accessors to this class and its Builder the first time they are
      // needed.
      return PushMessage.internal_static_PushRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              PushRequest.class, Builder.class);
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload below delegates here; parsePartialFrom skips
     * the initialization check, and that check always passes for this type anyway.
     */
    public static Parser<PushRequest> PARSER =
        new com.google.protobuf.AbstractParser<PushRequest>() {
      public PushRequest parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new PushRequest(input, extensionRegistry);
      }
    };

    @Override
    public Parser<PushRequest> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits: 0x01 version, 0x02 signature, 0x04 serialNo, 0x08 timestamp, 0x10 checksum,
     * 0x20 salt, 0x40 encryption, 0x80 entity.
     */
    private int bitField0_;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; the getters switch it between the two forms and cache
     * whichever was last produced.
     */
    private Object version_;
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes the bytes as UTF-8 and caches the String only when the bytes are valid UTF-8.
     * Invalid bytes therefore stay stored as the original ByteString and are written out
     * unchanged, even though the returned String contains replacement characters.
     */
    public String getVersion() {
      Object ref = version_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          version_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a cached String back to UTF-8 and caches the ByteString in its place, so writeTo and
     * getSerializedSize do not re-encode on each call.
     */
    public com.google.protobuf.ByteString
        getVersionBytes() {
      Object ref = version_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        version_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int SIGNATURE_FIELD_NUMBER = 2;
    private Object signature_;
    public boolean hasSignature() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Same decode-and-cache rule as getVersion, applied to field 2.
     */
    public String getSignature() {
      Object ref = signature_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          signature_ = s;
        }
        return s;
      }
    }
    /**
     * Same encode-and-cache rule as getVersionBytes, applied to field 2.
     */
    public com.google.protobuf.ByteString
        getSignatureBytes() {
      Object ref = signature_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        signature_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int SERIALNO_FIELD_NUMBER = 3;
    private int serialNo_;
    public boolean hasSerialNo() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Returns 0 when the field is unset; hasSerialNo tells an unset 0 apart from an explicit 0.
     */
    public int getSerialNo() {
      return serialNo_;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 4;
    private int timestamp_;
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Returns 0 when the field is unset; hasTimestamp tells an unset 0 apart from an explicit 0.
     */
    public int getTimestamp() {
      return timestamp_;
    }

    public static final int CHECKSUM_FIELD_NUMBER = 5;
    private Object checksum_;
    public boolean hasChecksum() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * Same decode-and-cache rule as getVersion, applied to field 5.
     */
    public String getChecksum() {
      Object ref = checksum_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          checksum_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getChecksumBytes() {
      Object ref = checksum_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        checksum_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    public static final int SALT_FIELD_NUMBER = 6;
    private Object salt_;
    public boolean hasSalt() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * Same decode-and-cache rule as getVersion, applied to field 6.
     */
    public String getSalt() {
      Object ref = salt_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          salt_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getSaltBytes() {
      Object ref = salt_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        salt_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Each constant carries two numbers: index, its position in the descriptor's value list, and
     * value, its number on the wire. For all three constants the two are equal.
     */
    public enum entityEncodingFormat
        implements ProtocolMessageEnum {
      JSON(0, 0),
      JSON_AES(1, 1),
      JSON_RSA(2, 2),
      ;

      public static final int JSON_AES_VALUE = 1;
      public static final int JSON_RSA_VALUE = 2;
      public static final int JSON_VALUE = 0;

      /**
       * Lookup table used by the reflection and parsing machinery to map wire numbers to
       * constants; it forwards to valueOf(int).
       */
      private static Internal.EnumLiteMap<entityEncodingFormat> valueMap =
          new Internal.EnumLiteMap<entityEncodingFormat>() {
            public entityEncodingFormat findValueByNumber(int number) {
              return entityEncodingFormat.valueOf(number); }
      };

      public final int getNumber() { return value; }

      /**
       * Returns null for any number other than 0, 1 or 2; the stream constructor relies on that
       * null to send the value to the unknown field set.
       */
      public static entityEncodingFormat valueOf(int value) {
        switch (value) {
          case 0: return JSON;
          case 1: return JSON_AES;
          case 2: return JSON_RSA;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<entityEncodingFormat>
          internalGetValueMap() {
        return valueMap;
      }
      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        // Uses index rather than the wire number to pick the entry in the descriptor's value list.
        return getDescriptor().getValues().get(index);
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        // The enum's descriptor is the first enum type nested in the PushRequest descriptor, so it
        // also depends on the outer static initializer.
        return PushRequest.getDescriptor().getEnumTypes().get(0);
      }

      /**
       * Cached once, because values() returns a fresh array copy on every call.
       */
      private static final entityEncodingFormat[] VALUES = values();

      public static entityEncodingFormat valueOf(
          Descriptors.EnumValueDescriptor desc) {
        // Rejects descriptors that belong to another enum type before their index is used in
        // VALUES.
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
      }

      private final int index;
      private final int value;

      private entityEncodingFormat(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    public static final int ENCRYPTION_FIELD_NUMBER = 7;
    /**
     * Defaults to JSON, number 0, when the field is unset.
     */
    private entityEncodingFormat encryption_;
    public boolean hasEncryption() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public entityEncodingFormat getEncryption() {
      return encryption_;
    }

    public static final int ENTITY_FIELD_NUMBER = 8;
    /**
     * Raw payload bytes; unlike the String-typed fields, no UTF-8 conversion is applied.
     */
    private com.google.protobuf.ByteString entity_;
    public boolean hasEntity() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public com.google.protobuf.ByteString getEntity() {
      return entity_;
    }

    /**
     * Called by the stream constructor and by the default instance's static block; builder-built
     * messages get their values from buildPartial instead.
     */
    private void initFields() {
      version_ = "";
      signature_ = "";
      serialNo_ = 0;
      timestamp_ = 0;
      checksum_ = "";
      salt_ = "";
      encryption_ = entityEncodingFormat.JSON;
      entity_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Memo flag: -1 means not yet computed and 1 means initialized. With no required fields the
     * result is always true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      // Fills the size memo before writing; for this message the writes below do not read it.
      getSerializedSize();
      // Fields are written in ascending field-number order and only when their presence bit is
      // set. A field holding its default value is still written if it was explicitly set.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getVersionBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getSignatureBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, serialNo_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, timestamp_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getChecksumBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getSaltBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        // The enum is written by its wire number, not by its ordinal or index.
        output.writeEnum(7, encryption_.getNumber());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBytes(8, entity_);
      }
      // Unknown fields go last, so data this class does not recognise survives a parse-and-write
      // round trip.
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed. Memoizing is possible because the presence bits and values never
     * change after construction. For example, version "1.0" adds 1 tag byte, 1 length byte and 3
     * data bytes, 5 in total; serialNo 300 adds 1 tag byte plus a 2-byte varint; a negative int32
     * takes a 10-byte varint.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getVersionBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getSignatureBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, serialNo_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, timestamp_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getChecksumBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(6, getSaltBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(7, encryption_.getNumber());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(8, entity_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      // Java serialization is handed to the superclass's replacement object rather than using
      // default field serialization.
      return super.writeReplace();
    }

    public static PushRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      // Malformed input surfaces as InvalidProtocolBufferException from PARSER; the other
      // byte-array and ByteString overloads behave the same way.
      return PARSER.parseFrom(data);
    }
    public static PushRequest parseFrom(
        com.google.protobuf.ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static PushRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static PushRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static PushRequest parseFrom(InputStream input)
        throws IOException {
      // Reads the stream to its end as a single message.
      return PARSER.parseFrom(input);
    }
    public static PushRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static PushRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length prefix first and then exactly that many bytes, so several messages
      // can share one stream; it returns null if the stream ends before the prefix.
      return PARSER.parseDelimitedFrom(input);
    }
    public static PushRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static PushRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static PushRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(PushRequest prototype) {
      // Only fields whose presence bits are set in prototype are copied, along with its unknown
      // fields.
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * The resulting builder is independent of this message, which stays unchanged.
     */
    public Builder toBuilder() { return newBuilder(this); }

    protected Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      // The parent is notified of changes through onChanged when this builder is nested inside
      // another builder.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of PushRequest, with its own presence bits and field values.
     * buildPartial copies them into a new message, and the builder stays usable afterwards.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements PushRequestOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return PushMessage.internal_static_PushRequest_descriptor;
      }

      @Override
      protected GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return PushMessage.internal_static_PushRequest_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                PushRequest.class, Builder.class);
      }

      // Construct using com.umeng.message.protobuffer.PushMessage.PushRequest.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (PushRequest.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      public Builder clear() {
        // The superclass call clears unknown fields; each declared field is then reset to its
        // default and its presence bit cleared.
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
        entity_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
      }

      public Builder clone() {
        // Goes through an intermediate message: buildPartial snapshots the state, and mergeFrom
        // copies only the set fields into a fresh builder; unset fields there already hold their
        // defaults.
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return PushMessage.internal_static_PushRequest_descriptor;
      }

      public PushRequest getDefaultInstanceForType() {
        return PushRequest.getDefaultInstance();
      }

      public PushRequest build() {
        PushRequest result = buildPartial();
        // isInitialized always returns true for this type, so this throw is not reached.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public PushRequest buildPartial() {
        PushRequest result = new PushRequest(this);
        // Presence bits are translated one at a time into the message's bits; each value is copied
        // whether or not its bit is set, because unset values hold their defaults.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The String or ByteString object is shared with the new message; both forms are
        // immutable, so later builder setters replace the builder's reference without affecting
        // the message.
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
        // The bits are assigned after the values, so the message's has-methods match exactly the
        // fields set on this builder.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof PushRequest) {
          return mergeFrom((PushRequest)other);
        } else {
          // Messages of other types are merged reflectively by the superclass using descriptors.
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(PushRequest other) {
        // Merging the default instance would change nothing, so it returns at once.
        if (other == PushRequest.getDefaultInstance()) return this;
        if (other.hasVersion()) {
          bitField0_ |= 0x00000001;
          // The raw stored object is copied rather than going through getVersion, which avoids a
          // decode and re-encode.
          version_ = other.version_;
          onChanged();
        }
        if (other.hasSignature()) {
          bitField0_ |= 0x00000002;
          signature_ = other.signature_;
          onChanged();
        }
        if (other.hasSerialNo()) {
          // Set fields in other overwrite this builder's values and unset ones leave them alone.
          // For example, a builder with version "a" merged with a message that has only serialNo 7
          // ends up with version "a" and serialNo 7.
          setSerialNo(other.getSerialNo());
        }
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        if (other.hasChecksum()) {
          bitField0_ |= 0x00000010;
          checksum_ = other.checksum_;
          onChanged();
        }
        if (other.hasSalt()) {
          bitField0_ |= 0x00000020;
          salt_ = other.salt_;
          onChanged();
        }
        if (other.hasEncryption()) {
          setEncryption(other.getEncryption());
        }
        if (other.hasEntity()) {
          setEntity(other.getEntity());
        }
        // Unknown fields are combined with this builder's, not replaced.
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        // No field is required, so a builder is always ready to build.
        return true;
      }

      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        PushRequest parsedMessage = null;
        try {
          // On a parse error the catch takes the partly read message from the exception; the
          // finally block merges it before the exception propagates, so fields read before the
          // error are kept.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (PushRequest) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message's bitField0_.
       */
      private int bitField0_;

      private Object version_ = "";
      public boolean hasVersion() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Decodes the stored ByteString as UTF-8 and caches the resulting String in the field.
       */
      public String getVersion() {
        Object ref = version_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          version_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getVersionBytes() {
        Object ref = version_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          version_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null is rejected; any non-null value, including "", sets the presence bit, so an empty
       * string is still written as a 2-byte field.
       */
      public Builder setVersion(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        version_ = value;
        onChanged();
        return this;
      }
      public Builder clearVersion() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // The default instance's version is "", so the field returns to its default while its
        // presence bit is cleared.
        version_ = getDefaultInstance().getVersion();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes as given without checking UTF-8; getVersion decodes them later.
       */
      public Builder setVersionBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        version_ = value;
        onChanged();
        return this;
      }

      private Object signature_ = "";
      public boolean hasSignature() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getSignature() {
        Object ref = signature_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          signature_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getSignatureBytes() {
        Object ref = signature_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          signature_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Same null rule and presence handling as setVersion, applied to field 2.
       */
      public Builder setSignature(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        signature_ = value;
        onChanged();
        return this;
      }
      public Builder clearSignature() {
        bitField0_ = (bitField0_ & ~0x00000002);
        signature_ = getDefaultInstance().getSignature();
        onChanged();
        return this;
      }
      /**
       * Same as setVersionBytes, applied to field 2.
       */
      public Builder setSignatureBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        signature_ = value;
        onChanged();
        return this;
      }

      private int serialNo_ ;
      public boolean hasSerialNo() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getSerialNo() {
        return serialNo_;
      }
      /**
       * Even 0 sets the presence bit, so an explicit 0 is written to the output.
       */
      public Builder setSerialNo(int value) {
        bitField0_ |= 0x00000004;
        serialNo_ = value;
        onChanged();
        return this;
      }
      public Builder clearSerialNo() {
        bitField0_ = (bitField0_ & ~0x00000004);
        serialNo_ = 0;
        onChanged();
        return this;
      }

      private int timestamp_ ;
      public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getTimestamp() {
        return timestamp_;
      }
      /**
       * Even 0 sets the presence bit, so an explicit 0 is written to the output.
       */
      public Builder setTimestamp(int value) {
        bitField0_ |= 0x00000008;
        timestamp_ = value;
        onChanged();
        return this;
      }
      public Builder clearTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000008);
        timestamp_ = 0;
        onChanged();
        return this;
      }

      private Object checksum_ = "";
      public boolean hasChecksum() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getChecksum() {
        Object ref = checksum_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          checksum_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getChecksumBytes() {
        Object ref = checksum_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          checksum_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Same null rule and presence handling as setVersion, applied to field 5.
       */
      public Builder setChecksum(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        checksum_ = value;
        onChanged();
        return this;
      }
      public Builder clearChecksum() {
        bitField0_ = (bitField0_ & ~0x00000010);
        checksum_ = getDefaultInstance().getChecksum();
        onChanged();
        return this;
      }
      public Builder setChecksumBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        checksum_ = value;
        onChanged();
        return this;
      }

      private Object salt_ = "";
      public boolean hasSalt() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getSalt() {
        Object ref = salt_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          salt_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getSaltBytes() {
        Object ref = salt_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          salt_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Same null rule and presence handling as setVersion, applied to field 6.
       */
      public Builder setSalt(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        salt_ = value;
        onChanged();
        return this;
      }
      public Builder clearSalt() {
        bitField0_ = (bitField0_ & ~0x00000020);
        salt_ = getDefaultInstance().getSalt();
        onChanged();
        return this;
      }
      public Builder setSaltBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        salt_ = value;
        onChanged();
        return this;
      }

      private entityEncodingFormat encryption_ = entityEncodingFormat.JSON;
      public boolean hasEncryption() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public entityEncodingFormat getEncryption() {
        return encryption_;
      }
      /**
       * Setting JSON explicitly marks the field present, so enum number 0 is written even though
       * it matches the default.
       */
      public Builder setEncryption(entityEncodingFormat value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        encryption_ = value;
        onChanged();
        return this;
      }
      public Builder clearEncryption() {
        bitField0_ = (bitField0_ & ~0x00000040);
        encryption_ = entityEncodingFormat.JSON;
        onChanged();
        return this;
      }

      private com.google.protobuf.ByteString entity_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasEntity() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public com.google.protobuf.ByteString getEntity() {
        return entity_;
      }
      /**
       * Null is rejected; ByteString.EMPTY is accepted and marks the field present.
       */
      public Builder setEntity(com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        entity_ = value;
        onChanged();
        return this;
      }
      public Builder clearEntity() {
        bitField0_ = (bitField0_ & ~0x00000080);
        entity_ = getDefaultInstance().getEntity();
        onChanged();
        return this;
      }
    }

    static {
      // The noInit constructor leaves fields null, so initFields must follow before the default
      // instance is handed out.
      defaultInstance = new PushRequest(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Read-only view implemented by both PushRequest and its Builder, so code can accept either one.
   */
  public interface PushRequestOrBuilder extends MessageOrBuilder {

    boolean hasVersion();
    String getVersion();
    com.google.protobuf.ByteString
        getVersionBytes();

    boolean hasSignature();
    String getSignature();
    com.google.protobuf.ByteString
        getSignatureBytes();

    boolean hasSerialNo();
    int getSerialNo();

    boolean hasTimestamp();
    int getTimestamp();

    boolean hasChecksum();
    String getChecksum();
    com.google.protobuf.ByteString
        getChecksumBytes();

    boolean hasSalt();
    String getSalt();
    com.google.protobuf.ByteString
        getSaltBytes();

    boolean hasEncryption();
    PushRequest.entityEncodingFormat getEncryption();

    boolean hasEntity();
    com.google.protobuf.ByteString getEntity();
  }

  /**
   * Both fields are null until the assigner callback in the static block below runs.
   */
  static Descriptors.Descriptor
    internal_static_PushRequest_descriptor;
  static
    GeneratedMessage.FieldAccessorTable
      internal_static_PushRequest_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      ""
    };
    // Builds the file descriptor from the serialized descriptor data with no dependency files,
    // then calls the assigner with the resulting root.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
        descriptorData, new Descriptors.FileDescriptor[] { }, new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            // PushRequest is taken as the first message type declared in the file.
            internal_static_PushRequest_descriptor =
              getDescriptor().getMessageTypes().get(0);
            // The names are listed in field-number order; reflective access finds accessor methods
            // such as getVersion and hasVersion by these names, so the order and spelling must
            // match the fields.
            internal_static_PushRequest_fieldAccessorTable = new
              GeneratedMessage.FieldAccessorTable(
                internal_static_PushRequest_descriptor,
                new String[] { "Version", "Signature", "SerialNo", "Timestamp", "Checksum", "Salt", "Encryption", "Entity", });
            // Returning null means no extension registry is supplied for this file.
            return null;
          }
        });
  }
}
