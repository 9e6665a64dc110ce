/*
 * Defines two protocol buffer message types, HeartMessageReq and stat, along with their builders
 * and read-only interfaces, on top of the protobuf GeneratedMessage runtime. When the class loads,
 * the outer static block builds a file descriptor from serialized data and fills in the descriptor
 * and field-accessor-table fields that the reflection methods of both messages read. Incoming
 * bytes pass through each type's PARSER into a private stream constructor, which sets fields and
 * presence bits and then freezes the result. Outgoing messages are assembled in a mutable Builder,
 * whose buildPartial copies its state into a new immutable message. A HeartMessageReq holds
 * repeated stat entries; build() rejects a request lacking type, id or ts, or containing a stat
 * without msgId.
 */
package com.zalsalin.common.protobuffer;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HeartMessageReqProtos
{
  /**
   * No extensions are declared here, so this method leaves the given registry unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistry registry)
  {
  }

  /**
   * Returns the descriptor stored by the assigner in the static block. It is null only if read
   * before that block has finished.
   */
  public static Descriptors.FileDescriptor getDescriptor()
  {
    return descriptor; }

  /**
   * This class only holds static members and nested types, so it cannot be instantiated.
   */
  private HeartMessageReqProtos() {
  }

  /**
   * These fields are written once, inside assignDescriptors during class initialization. They are
   * then read by getDescriptor and internalGetFieldAccessorTable on each message and builder.
   */
  static Descriptors.FileDescriptor descriptor;
  static Descriptors.Descriptor internal_static_com_zalsalin_common_protobuffer_stat_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_com_zalsalin_common_protobuffer_stat_fieldAccessorTable;
  static Descriptors.Descriptor internal_static_com_zalsalin_common_protobuffer_HeartMessageReq_descriptor;
  static GeneratedMessage.FieldAccessorTable internal_static_com_zalsalin_common_protobuffer_HeartMessageReq_fieldAccessorTable;

  static 
  {
    // This is the serialized file descriptor held as a single string literal. The message order it
    // declares decides the indexes used below, and the field numbers and wire types it declares
    // must agree with the tags handled in the parse and write code.
    String[] descriptorData = { "\n\016HeartReq.proto\022\035com.zalsalin.common.protobuffer\"#\n\004stat\022\r\n\005msgId\030\001 \002(\t\022\f\n\004sent\030\002 \001(\r\"k\n\017HeartMessageReq\022\f\n\004type\030\001 \002(\r\022\n\n\002id\030\002 \002(\t\022\n\n\002ts\030\003 \002(\004\0222\n\005sents\030\004 \003(\0132#.com.zalsalin.common.protobuffer.statB6\n\035com.zalsalin.common.protobufferB\025HeartMessageReqProtos" };

    // internalBuildGeneratedFileFrom calls this callback once the descriptor is built. It
    // publishes the root descriptor and creates the accessor tables before any message reflection
    // can run.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
    {
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
      {
        HeartMessageReqProtos.descriptor = root;
        // Index 0 resolves to stat and index 1 to HeartMessageReq, following declaration order.
        // The name arrays list field names in field-number order, and the table resolves
        // reflective accessors from them by name, so renaming an accessor method breaks
        // reflection.
        HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_stat_descriptor = (Descriptors.Descriptor)HeartMessageReqProtos.getDescriptor().getMessageTypes().get(0);
        HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_stat_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_stat_descriptor, new String[] { "MsgId", "Sent" });

        HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_HeartMessageReq_descriptor = (Descriptors.Descriptor)HeartMessageReqProtos.getDescriptor().getMessageTypes().get(1);
        HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_HeartMessageReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_HeartMessageReq_descriptor, new String[] { "Type", "Id", "Ts", "Sents" });

        // Returning null tells the runtime there is no extension registry to populate.
        return null;
      }
    };
    // The empty array means this descriptor depends on no other descriptor files.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
  }

  /**
   * Immutable request message with four fields: uint32 type (field 1), string id (2), uint64 ts
   * (3) and repeated stat sents (4). The first three are required for isInitialized to hold.
   * Presence for those three is tracked in bitField0_, while sents has no presence bit and is
   * judged by list size.
   */
  public static final class HeartMessageReq extends GeneratedMessage
    implements HeartMessageReqProtos.HeartMessageReqOrBuilder
  {
    /**
     * Shared empty message, assigned in the static block further down. mergeFrom compares against
     * it by identity as a shortcut.
     */
    private static final HeartMessageReq defaultInstance;
    /**
     * Holds every field whose tag the parser does not recognise. writeTo and getSerializedSize
     * include it, so those bytes are passed through unchanged on re-serialization.
     */
    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits: 0x1 for type, 0x2 for id, 0x4 for ts. A field whose bit is clear is left out
     * of the output even if its value is non-default.
     */
    private int bitField0_;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    public static final int ID_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a UTF-8 ByteString. getId and getIdBytes convert between them on
     * demand and cache the form they return.
     */
    private Object id_;
    public static final int TS_FIELD_NUMBER = 3;
    private long ts_;
    public static final int SENTS_FIELD_NUMBER = 4;
    private List<HeartMessageReqProtos.stat> sents_;
    /**
     * Tri-state cache of isInitialized: -1 means not yet computed, 0 means false, 1 means true.
     * The message is immutable, so the answer cannot change once cached.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cached result of getSerializedSize, with -1 meaning not yet computed.
     */
    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;

    /**
     * Parser shared by all static parse methods. It calls the stream constructor, and
     * AbstractParser's parseFrom methods then reject a result that fails isInitialized.
     */
    public static Parser<HeartMessageReq> PARSER = new AbstractParser<HeartMessageReq>()
    {
      public HeartMessageReqProtos.HeartMessageReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new HeartMessageReqProtos.HeartMessageReq(input, extensionRegistry);
      }
    };

    /**
     * Used by Builder.buildPartial, which assigns every field and the presence bits after this
     * constructor returns.
     */
    private HeartMessageReq(GeneratedMessage.Builder<?> builder)
    {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only to create defaultInstance. It skips field setup, which the static block performs
     * right afterwards through initFields.
     */
    private HeartMessageReq(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    public static HeartMessageReq getDefaultInstance() {
      return defaultInstance; }

    public HeartMessageReq getDefaultInstanceForType() {
      return defaultInstance; }

    public final UnknownFieldSet getUnknownFields()
    {
      return this.unknownFields;
    }
    /**
     * Reads tag/value pairs until the end of input or an end-group tag. Each known tag sets its
     * presence bit and field, so a field that repeats in the input keeps its last value, while
     * sents entries accumulate.
     */
    private HeartMessageReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      initFields();
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      try
      {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, and that is handled by case 0.
          int tag = input.readTag();
          switch (tag) {
          case 0:
            done = true;
            break;
          default:
            // Unrecognised tags are stored in the unknown-field set. parseUnknownField returns
            // false on an end-group tag, and that ends the loop.
            if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) break;
            done = true;
            break;
          // Each tag equals the field number shifted left by 3, ORed with the wire type. For
          // example, 1<<3|0 = 8 is varint field 1, 18 = 2<<3|2 is length-delimited field 2, 24 =
          // 3<<3|0, and 34 = 4<<3|2.
          case 8:
            this.bitField0_ |= 1;
            this.type_ = input.readUInt32();
            break;
          case 18:
            this.bitField0_ |= 2;
            // The id is kept as raw bytes, and UTF-8 decoding is deferred until getId is called.
            this.id_ = input.readBytes();
            break;
          case 24:
            this.bitField0_ |= 4;
            this.ts_ = input.readUInt64();
            break;
          case 34:
            // initFields left sents_ as an immutable empty list. The first sents entry therefore
            // swaps in a fresh ArrayList, and bit 8 of the local mask records that this happened.
            if ((mutable_bitField0_ & 0x8) != 8) {
              this.sents_ = new ArrayList<HeartMessageReqProtos.stat>();
              mutable_bitField0_ |= 8;
            }
            this.sents_.add(input.readMessage(HeartMessageReqProtos.stat.PARSER, extensionRegistry));
          }

        }

      }
      catch (InvalidProtocolBufferException e)
      {
        // The partly filled message travels with the exception, so Builder.mergeFrom can still
        // merge whatever was read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Any other I/O failure is rethrown as InvalidProtocolBufferException so that callers deal
        // with a single exception type.
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // This runs on success and on failure alike, so the list held by a returned or partially
        // parsed message cannot be modified by its holders.
        if ((mutable_bitField0_ & 0x8) == 8) {
          this.sents_ = Collections.unmodifiableList(this.sents_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_HeartMessageReq_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      // Binds the reflective accessors to this class and its Builder the first time it is called.
      // Later calls reuse the bound table.
      return HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_HeartMessageReq_fieldAccessorTable.ensureFieldAccessorsInitialized(HeartMessageReq.class, Builder.class);
    }

    public Parser<HeartMessageReq> getParserForType()
    {
      return PARSER;
    }

    public boolean hasType() {
      return (this.bitField0_ & 0x1) == 1;
    }

    public int getType() {
      return this.type_;
    }

    public boolean hasId() {
      return (this.bitField0_ & 0x2) == 2;
    }

    /**
     * When the stored bytes are valid UTF-8, the decoded String replaces them for later calls.
     * Invalid bytes stay stored, so each call decodes them again and writeTo still emits the
     * original bytes.
     */
    public String getId() {
      Object ref = this.id_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8())
        this.id_ = s;
      return s;
    }

    /**
     * Encodes a stored String once and keeps the bytes instead. Serialization calls this method,
     * so after writeTo the field is held in ByteString form.
     */
    public ByteString getIdBytes() {
      Object ref = this.id_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.id_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasTs() {
      return (this.bitField0_ & 0x4) == 4;
    }

    public long getTs() {
      return this.ts_;
    }

    /**
     * Returns the stored list without copying. That list is either the empty list from initFields
     * or one wrapped as unmodifiable by the parser or by buildPartial.
     */
    public List<HeartMessageReqProtos.stat> getSentsList() {
      return this.sents_;
    }
    public List<? extends HeartMessageReqProtos.statOrBuilder> getSentsOrBuilderList() {
      return this.sents_;
    }
    public int getSentsCount() {
      return this.sents_.size(); }

    public HeartMessageReqProtos.stat getSents(int index) {
      return this.sents_.get(index);
    }
    public HeartMessageReqProtos.statOrBuilder getSentsOrBuilder(int index) {
      return this.sents_.get(index); }

    /**
     * Sets the defaults that getters return for absent fields. It does not touch the presence
     * bits.
     */
    private void initFields() {
      this.type_ = 0;
      this.id_ = "";
      this.ts_ = 0L;
      this.sents_ = Collections.emptyList();
    }

    /**
     * A request is complete only when type, id and ts are present and every stat entry has its own
     * msgId. With no sents entries, only the three scalar checks apply.
     */
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      if (!hasType()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasId()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasTs()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getSentsCount(); i++) {
        if (!getSents(i).isInitialized()) {
          this.memoizedIsInitialized = 0;
          return false;
        }
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Calling getSerializedSize first caches the size of this message and, through
     * computeMessageSize, of each stat. writeMessage then reuses those cached sizes for the length
     * prefixes. Fields are written in field-number order, unset scalars are skipped, and unknown
     * fields come last.
     */
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        output.writeUInt32(1, this.type_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        output.writeBytes(2, getIdBytes());
      }
      if ((this.bitField0_ & 0x4) == 4) {
        output.writeUInt64(3, this.ts_);
      }
      for (int i = 0; i < this.sents_.size(); i++) {
        output.writeMessage(4, this.sents_.get(i));
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * Adds up the tag and value size of each present field. For example, with type=5 the total is
     * 1+1, with id "ab" it is 1+1+2, and with ts=300 it is 1+2 (300 needs two varint bytes),
     * giving 9 bytes when there are no sents entries and no unknown fields.
     */
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if ((this.bitField0_ & 0x1) == 1)
        size += CodedOutputStream.computeUInt32Size(1, this.type_);
      if ((this.bitField0_ & 0x2) == 2)
        size += CodedOutputStream.computeBytesSize(2, getIdBytes());
      if ((this.bitField0_ & 0x4) == 4)
        size += CodedOutputStream.computeUInt64Size(3, this.ts_);
      for (int i = 0; i < this.sents_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(4, this.sents_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates Java serialization to GeneratedMessage, which writes the protobuf bytes in place
     * of the object fields.
     */
    protected Object writeReplace() throws ObjectStreamException
    {
      return super.writeReplace();
    }

    /**
     * Each static parse method hands off to PARSER, which throws InvalidProtocolBufferException on
     * malformed input or when a required field is missing.
     */
    public static HeartMessageReq parseFrom(ByteString data) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static HeartMessageReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HeartMessageReq parseFrom(byte[] data) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static HeartMessageReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HeartMessageReq parseFrom(InputStream input) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(input);
    }

    public static HeartMessageReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream. It returns null if the stream is already at its end.
     */
    public static HeartMessageReq parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static HeartMessageReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static HeartMessageReq parseFrom(CodedInputStream input) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(input);
    }

    public static HeartMessageReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    /**
     * Makes a builder pre-filled from prototype by merging it into an empty builder. The sents
     * list is shared until the builder first modifies it.
     */
    public static Builder newBuilder(HeartMessageReq prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    /**
     * The runtime calls this overload when this message is edited as a child of another builder,
     * so changes here can notify the parent.
     */
    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
      return new Builder(parent);
    }

    /**
     * The default instance has all fields at their defaults, no presence bits set, and an empty
     * sents list.
     */
    static
    {
      defaultInstance = new HeartMessageReq(true);
      defaultInstance.initFields();
    }

    /**
     * Mutable counterpart of HeartMessageReq. The sents entries live either in the plain list
     * sents_ or in the field builder sentsBuilder_, never in both, so every sents method first
     * checks whether sentsBuilder_ is null.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder>
      implements HeartMessageReqProtos.HeartMessageReqOrBuilder
    {
      /**
       * Bits 0x1, 0x2 and 0x4 mark presence as in the message. Bit 0x8 means sents_ is an
       * ArrayList owned by this builder that can be changed in place.
       */
      private int bitField0_;
      private int type_;
      private Object id_ = "";

      private List<HeartMessageReqProtos.stat> sents_ = Collections.emptyList();
      private RepeatedFieldBuilder<HeartMessageReqProtos.stat, HeartMessageReqProtos.stat.Builder, HeartMessageReqProtos.statOrBuilder> sentsBuilder_;
      private long ts_;

      public static final Descriptors.Descriptor getDescriptor()
      {
        return HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_HeartMessageReq_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_HeartMessageReq_fieldAccessorTable.ensureFieldAccessorsInitialized(HeartMessageReqProtos.HeartMessageReq.class, Builder.class);
      }

      private Builder()
      {
        maybeForceBuilderInitialization();
      }
      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      /**
       * When the runtime flag alwaysUseFieldBuilders is set, sents moves to a field builder at
       * construction time instead of on first demand.
       */
      private void maybeForceBuilderInitialization() {
        if (HeartMessageReqProtos.HeartMessageReq.alwaysUseFieldBuilders)
          getSentsFieldBuilder();
      }

      private static Builder create()
      {
        return new Builder();
      }

      /**
       * The masks -2, -3, -5 and -9 are ~1, ~2, ~4 and ~8, and each clears one bit. A field
       * builder is emptied rather than discarded, so the builder stays in field-builder mode.
       */
      public Builder clear()
      {
        super.clear();
        this.type_ = 0;
        this.bitField0_ &= -2;
        this.id_ = "";
        this.bitField0_ &= -3;
        this.ts_ = 0L;
        this.bitField0_ &= -5;
        if (this.sentsBuilder_ == null) {
          this.sents_ = Collections.emptyList();
          this.bitField0_ &= -9;
        } else {
          this.sentsBuilder_.clear();
        }
        return this;
      }

      /**
       * Copies the builder by taking a snapshot through buildPartial and merging it into a new
       * builder. As a result, the builder and its clone share a frozen sents list until either one
       * changes it.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_HeartMessageReq_descriptor;
      }

      public HeartMessageReqProtos.HeartMessageReq getDefaultInstanceForType() {
        return HeartMessageReqProtos.HeartMessageReq.getDefaultInstance();
      }

      /**
       * Throws UninitializedMessageException when type, id or ts is missing, or when any stat
       * lacks msgId. Use buildPartial to skip that check.
       */
      public HeartMessageReqProtos.HeartMessageReq build() {
        HeartMessageReqProtos.HeartMessageReq result = buildPartial();
        if (!result.isInitialized())
        {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Values are copied even when their presence bit is clear, but the result reports only the
       * fields whose bits are set. The id_ reference is shared as is, in either String or
       * ByteString form.
       */
      public HeartMessageReqProtos.HeartMessageReq buildPartial() {
        HeartMessageReqProtos.HeartMessageReq result = new HeartMessageReqProtos.HeartMessageReq(this);
        int from_bitField0_ = this.bitField0_;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x1) == 1) {
          to_bitField0_ |= 1;
        }
        result.type_ = this.type_;
        if ((from_bitField0_ & 0x2) == 2) {
          to_bitField0_ |= 2;
        }
        result.id_ = this.id_;
        if ((from_bitField0_ & 0x4) == 4) {
          to_bitField0_ |= 4;
        }
        result.ts_ = this.ts_;
        if (this.sentsBuilder_ == null) {
          // The owned list is frozen and bit 8 is cleared, so the builder's next change copies the
          // list instead of altering the one now held by the result.
          if ((this.bitField0_ & 0x8) == 8) {
            this.sents_ = Collections.unmodifiableList(this.sents_);
            this.bitField0_ &= -9;
          }
          result.sents_ = this.sents_;
        } else {
          result.sents_ = this.sentsBuilder_.build();
        }
        // Bit 8 is not carried over, because the message keeps no presence bit for sents.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Messages of any other type go through the superclass's descriptor-based merge.
       */
      public Builder mergeFrom(Message other) {
        if ((other instanceof HeartMessageReqProtos.HeartMessageReq)) {
          return mergeFrom((HeartMessageReqProtos.HeartMessageReq)other);
        }
        super.mergeFrom(other);
        return this;
      }

      /**
       * Scalars from other replace this builder's values only when they are present in other.
       * Entries from other's sents are appended after existing ones, so merging 3 entries into a
       * builder holding 2 gives 5.
       */
      public Builder mergeFrom(HeartMessageReqProtos.HeartMessageReq other)
      {
        if (other == HeartMessageReqProtos.HeartMessageReq.getDefaultInstance()) return this;
        if (other.hasType()) {
          setType(other.getType());
        }
        if (other.hasId()) {
          // The id is copied in whatever form other holds it, without going through setId, its
          // null check or any UTF-8 conversion.
          this.bitField0_ |= 2;
          this.id_ = other.id_;
          onChanged();
        }
        if (other.hasTs()) {
          setTs(other.getTs());
        }
        if (this.sentsBuilder_ == null) {
          if (!other.sents_.isEmpty()) {
            // When this list is empty, other's immutable list is adopted without copying. Bit 8 is
            // cleared so that the next change copies it first.
            if (this.sents_.isEmpty()) {
              this.sents_ = other.sents_;
              this.bitField0_ &= -9;
            } else {
              ensureSentsIsMutable();
              this.sents_.addAll(other.sents_);
            }
            onChanged();
          }
        }
        else if (!other.sents_.isEmpty()) {
          // An empty field builder is dropped so that other's list can be adopted directly. A new
          // field builder is created only when alwaysUseFieldBuilders is set.
          if (this.sentsBuilder_.isEmpty()) {
            this.sentsBuilder_.dispose();
            this.sentsBuilder_ = null;
            this.sents_ = other.sents_;
            this.bitField0_ &= -9;
            this.sentsBuilder_ = (HeartMessageReqProtos.HeartMessageReq.alwaysUseFieldBuilders ? getSentsFieldBuilder() : null);
          }
          else {
            this.sentsBuilder_.addAllMessages(other.sents_);
          }

        }

        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Runs the same checks as the message's isInitialized but without caching, because a builder
       * can still change.
       */
      public final boolean isInitialized() {
        if (!hasType()) return false;
        if (!hasId()) return false;
        if (!hasTs()) return false;
        for (int i = 0; i < getSentsCount(); i++) {
          if (!getSents(i).isInitialized()) return false;
        }
        return true;
      }

      /**
       * Parses with parsePartialFrom, so missing required fields do not fail here. If parsing
       * fails, whatever was read is still merged in the finally block before the exception reaches
       * the caller.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        HeartMessageReqProtos.HeartMessageReq parsedMessage = null;
        try {
          parsedMessage = HeartMessageReqProtos.HeartMessageReq.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (HeartMessageReqProtos.HeartMessageReq)e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public boolean hasType() {
        return (this.bitField0_ & 0x1) == 1;
      }

      public int getType() {
        return this.type_;
      }

      public Builder setType(int value) {
        this.bitField0_ |= 1;
        this.type_ = value;
        onChanged();
        return this;
      }

      public Builder clearType() {
        this.bitField0_ &= -2;
        this.type_ = 0;
        onChanged();
        return this;
      }

      public boolean hasId() {
        return (this.bitField0_ & 0x2) == 2;
      }

      /**
       * Unlike the message's getId, this caches the decoded String even when the bytes are not
       * valid UTF-8. A later getIdBytes then re-encodes that String instead of returning the
       * original bytes.
       */
      public String getId() {
        Object ref = this.id_;
        if (!(ref instanceof String)) {
          String s = ((ByteString)ref).toStringUtf8();
          this.id_ = s;
          return s;
        }
        return (String)ref;
      }

      public ByteString getIdBytes() {
        Object ref = this.id_;
        if ((ref instanceof String)) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.id_ = b;
          return b;
        }
        return (ByteString)ref;
      }

      public Builder setId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 2;
        this.id_ = value;
        onChanged();
        return this;
      }

      /**
       * Restores the default instance's id, which initFields set to the empty string, and clears
       * the presence bit.
       */
      public Builder clearId() {
        this.bitField0_ &= -3;
        this.id_ = HeartMessageReqProtos.HeartMessageReq.getDefaultInstance().getId();
        onChanged();
        return this;
      }

      /**
       * Stores the bytes as given with no UTF-8 check. Only the message's getId detects invalid
       * bytes later.
       */
      public Builder setIdBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 2;
        this.id_ = value;
        onChanged();
        return this;
      }

      public boolean hasTs() {
        return (this.bitField0_ & 0x4) == 4;
      }

      public long getTs() {
        return this.ts_;
      }

      public Builder setTs(long value) {
        this.bitField0_ |= 4;
        this.ts_ = value;
        onChanged();
        return this;
      }

      public Builder clearTs() {
        this.bitField0_ &= -5;
        this.ts_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Copy-on-write step: a shared or immutable list is copied into a new ArrayList the first
       * time a mutation needs it. Later mutations then skip the copy.
       */
      private void ensureSentsIsMutable() {
        if ((this.bitField0_ & 0x8) != 8) {
          this.sents_ = new ArrayList<HeartMessageReqProtos.stat>(this.sents_);
          this.bitField0_ |= 8;
        }
      }

      /**
       * The plain-list branch wraps sents_ so callers cannot modify it and must use the add, set
       * and remove methods.
       */
      public List<HeartMessageReqProtos.stat> getSentsList() {
        if (this.sentsBuilder_ == null) {
          return Collections.unmodifiableList(this.sents_);
        }
        return this.sentsBuilder_.getMessageList();
      }

      public int getSentsCount() {
        if (this.sentsBuilder_ == null) {
          return this.sents_.size();
        }
        return this.sentsBuilder_.getCount();
      }

      public HeartMessageReqProtos.stat getSents(int index) {
        if (this.sentsBuilder_ == null) {
          return this.sents_.get(index);
        }
        return this.sentsBuilder_.getMessage(index);
      }

      /**
       * In plain-list mode, a null value is rejected before the copy-on-write step. An index
       * outside the list fails in List.set.
       */
      public Builder setSents(int index, HeartMessageReqProtos.stat value)
      {
        if (this.sentsBuilder_ == null) {
          if (value == null)
          {
            throw new NullPointerException();
          }
          ensureSentsIsMutable();
          this.sents_.set(index, value);
          onChanged();
        } else {
          this.sentsBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * builderForValue is built at the time of the call, so later changes to it are not seen
       * here. A builder whose msgId is missing throws from build().
       */
      public Builder setSents(int index, HeartMessageReqProtos.stat.Builder builderForValue) {
        if (this.sentsBuilder_ == null) {
          ensureSentsIsMutable();
          this.sents_.set(index, builderForValue.build());
          onChanged();
        } else {
          this.sentsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }

      public Builder addSents(HeartMessageReqProtos.stat value) {
        if (this.sentsBuilder_ == null) {
          if (value == null)
          {
            throw new NullPointerException();
          }
          ensureSentsIsMutable();
          this.sents_.add(value);
          onChanged();
        } else {
          this.sentsBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addSents(int index, HeartMessageReqProtos.stat value) {
        if (this.sentsBuilder_ == null) {
          if (value == null)
          {
            throw new NullPointerException();
          }
          ensureSentsIsMutable();
          this.sents_.add(index, value);
          onChanged();
        } else {
          this.sentsBuilder_.addMessage(index, value);
        }
        return this;
      }

      public Builder addSents(HeartMessageReqProtos.stat.Builder builderForValue) {
        if (this.sentsBuilder_ == null) {
          ensureSentsIsMutable();
          this.sents_.add(builderForValue.build());
          onChanged();
        } else {
          this.sentsBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addSents(int index, HeartMessageReqProtos.stat.Builder builderForValue) {
        if (this.sentsBuilder_ == null) {
          ensureSentsIsMutable();
          this.sents_.add(index, builderForValue.build());
          onChanged();
        } else {
          this.sentsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }

      /**
       * Appends every element of values in iteration order, after the existing entries.
       */
      public Builder addAllSents(Iterable<? extends HeartMessageReqProtos.stat> values) {
        if (this.sentsBuilder_ == null) {
          ensureSentsIsMutable();
          GeneratedMessage.Builder.addAll(values, this.sents_);
          onChanged();
        } else {
          this.sentsBuilder_.addAllMessages(values);
        }
        return this;
      }

      /**
       * In plain-list mode, this swaps in the shared empty list and clears bit 8, so the next add
       * copies into a fresh ArrayList.
       */
      public Builder clearSents() {
        if (this.sentsBuilder_ == null) {
          this.sents_ = Collections.emptyList();
          this.bitField0_ &= -9;
          onChanged();
        } else {
          this.sentsBuilder_.clear();
        }
        return this;
      }

      public Builder removeSents(int index) {
        if (this.sentsBuilder_ == null) {
          ensureSentsIsMutable();
          this.sents_.remove(index);
          onChanged();
        } else {
          this.sentsBuilder_.remove(index);
        }
        return this;
      }

      /**
       * Switches the builder to field-builder mode for good and returns a live child builder.
       * Edits made through that child appear at the next build.
       */
      public HeartMessageReqProtos.stat.Builder getSentsBuilder(int index) {
        return (HeartMessageReqProtos.stat.Builder)getSentsFieldBuilder().getBuilder(index);
      }

      public HeartMessageReqProtos.statOrBuilder getSentsOrBuilder(int index)
      {
        if (this.sentsBuilder_ == null) {
          return this.sents_.get(index);
        }
        return this.sentsBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends HeartMessageReqProtos.statOrBuilder> getSentsOrBuilderList() {
        if (this.sentsBuilder_ != null) {
          return this.sentsBuilder_.getMessageOrBuilderList();
        }
        return Collections.unmodifiableList(this.sents_);
      }

      /**
       * Appends a new empty stat builder. Its msgId must be set before this builder's build() will
       * succeed.
       */
      public HeartMessageReqProtos.stat.Builder addSentsBuilder() {
        return (HeartMessageReqProtos.stat.Builder)getSentsFieldBuilder().addBuilder(HeartMessageReqProtos.stat.getDefaultInstance());
      }

      public HeartMessageReqProtos.stat.Builder addSentsBuilder(int index) {
        return (HeartMessageReqProtos.stat.Builder)getSentsFieldBuilder().addBuilder(index, HeartMessageReqProtos.stat.getDefaultInstance());
      }

      public List<HeartMessageReqProtos.stat.Builder> getSentsBuilderList() {
        return getSentsFieldBuilder().getBuilderList();
      }
      /**
       * The first call hands sents_ to a new RepeatedFieldBuilder, passing whether the list is
       * owned (bit 8) so it can be reused without copying. sents_ is then nulled, which is why
       * each sents method checks sentsBuilder_ first.
       */
      private RepeatedFieldBuilder<HeartMessageReqProtos.stat, HeartMessageReqProtos.stat.Builder, HeartMessageReqProtos.statOrBuilder> getSentsFieldBuilder() {
        if (this.sentsBuilder_ == null) {
          this.sentsBuilder_ = new RepeatedFieldBuilder<HeartMessageReqProtos.stat, HeartMessageReqProtos.stat.Builder, HeartMessageReqProtos.statOrBuilder>(this.sents_, (this.bitField0_ & 0x8) == 8, getParentForChildren(), isClean());

          this.sents_ = null;
        }
        return this.sentsBuilder_;
      }
    }
  }

  /**
   * Immutable entry of the sents list. It holds a required string msgId (field 1) and an optional
   * uint32 sent (field 2), and it follows the same parse, cache and builder pattern as
   * HeartMessageReq.
   */
  public static final class stat extends GeneratedMessage
    implements HeartMessageReqProtos.statOrBuilder
  {
    private static final stat defaultInstance;
    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits: 0x1 for msgId and 0x2 for sent.
     */
    private int bitField0_;
    public static final int MSGID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString, converted lazily as in HeartMessageReq.
     */
    private Object msgId_;
    public static final int SENT_FIELD_NUMBER = 2;
    private int sent_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;

    public static Parser<stat> PARSER = new AbstractParser<stat>()
    {
      public HeartMessageReqProtos.stat parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
      {
        return new HeartMessageReqProtos.stat(input, extensionRegistry);
      }
    };

    private stat(GeneratedMessage.Builder<?> builder)
    {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private stat(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    public static stat getDefaultInstance() {
      return defaultInstance; }

    public stat getDefaultInstanceForType() {
      return defaultInstance; }

    public final UnknownFieldSet getUnknownFields()
    {
      return this.unknownFields;
    }
    /**
     * Tag 10 is 1<<3|2, the length-delimited msgId. Tag 16 is 2<<3|0, the varint sent. Without a
     * repeated field, no local mutable mask is needed.
     */
    private stat(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      initFields();
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      try
      {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
          case 0:
            done = true;
            break;
          default:
            if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) break;
            done = true;
            break;
          case 10:
            this.bitField0_ |= 1;
            this.msgId_ = input.readBytes();
            break;
          case 16:
            this.bitField0_ |= 2;
            this.sent_ = input.readUInt32();
          }

        }

      }
      catch (InvalidProtocolBufferException e)
      {
        // Attaches the partial stat so Builder.mergeFrom can keep whatever was read before the
        // failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_stat_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_stat_fieldAccessorTable.ensureFieldAccessorsInitialized(stat.class, Builder.class);
    }

    public Parser<stat> getParserForType()
    {
      return PARSER;
    }

    public boolean hasMsgId() {
      return (this.bitField0_ & 0x1) == 1;
    }

    /**
     * Caches the decoded String only when the bytes are valid UTF-8. Otherwise it decodes on each
     * call and keeps the original bytes for writeTo.
     */
    public String getMsgId() {
      Object ref = this.msgId_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8())
        this.msgId_ = s;
      return s;
    }

    /**
     * Encodes a stored String once and replaces it with the bytes, which writeTo and
     * getSerializedSize then reuse.
     */
    public ByteString getMsgIdBytes() {
      Object ref = this.msgId_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.msgId_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasSent() {
      return (this.bitField0_ & 0x2) == 2;
    }

    public int getSent() {
      return this.sent_;
    }

    private void initFields() {
      this.msgId_ = "";
      this.sent_ = 0;
    }

    /**
     * Only msgId is required, so a stat without sent still counts as initialized.
     */
    public final boolean isInitialized()
    {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      if (!hasMsgId()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * The size is cached first, the present fields are written in field-number order, and unknown
     * fields are appended last.
     */
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        output.writeBytes(1, getMsgIdBytes());
      }
      if ((this.bitField0_ & 0x2) == 2) {
        output.writeUInt32(2, this.sent_);
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * For example, msgId "abc" costs 1+1+3 = 5 bytes and sent=1 costs 1+1 = 2, giving 7. Inside a
     * request, computeMessageSize adds one tag byte and one length byte, making 9.
     */
    public int getSerializedSize()
    {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if ((this.bitField0_ & 0x1) == 1)
        size += CodedOutputStream.computeBytesSize(1, getMsgIdBytes());
      if ((this.bitField0_ & 0x2) == 2)
        size += CodedOutputStream.computeUInt32Size(2, this.sent_);
      size += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    protected Object writeReplace() throws ObjectStreamException
    {
      return super.writeReplace();
    }

    /**
     * Every parse overload hands off to PARSER and throws InvalidProtocolBufferException on
     * malformed bytes or a missing msgId.
     */
    public static stat parseFrom(ByteString data) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static stat parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static stat parseFrom(byte[] data) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data);
    }

    public static stat parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static stat parseFrom(InputStream input) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(input);
    }

    public static stat parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads one length-prefixed stat from the stream, or returns null when the stream is already
     * at its end.
     */
    public static stat parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException
    {
      return PARSER.parseDelimitedFrom(input);
    }

    public static stat parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static stat parseFrom(CodedInputStream input) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(input);
    }

    public static stat parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    /**
     * Makes a builder pre-filled with every field present in prototype.
     */
    public static Builder newBuilder(stat prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
      return new Builder(parent);
    }

    /**
     * Creates the shared empty stat whose identity mergeFrom checks. HeartMessageReq's
     * addSentsBuilder also uses it as the seed for new entries.
     */
    static
    {
      defaultInstance = new stat(true);
      defaultInstance.initFields();
    }

    /**
     * Mutable counterpart of stat. Having no repeated or message fields, it keeps plain values and
     * never uses a field builder.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder>
      implements HeartMessageReqProtos.statOrBuilder
    {
      private int bitField0_;
      private Object msgId_ = "";
      private int sent_;

      public static final Descriptors.Descriptor getDescriptor()
      {
        return HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_stat_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_stat_fieldAccessorTable.ensureFieldAccessorsInitialized(HeartMessageReqProtos.stat.class, Builder.class);
      }

      private Builder()
      {
        maybeForceBuilderInitialization();
      }
      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      /**
       * The if statement has an empty body, so this method has no effect whatever the flag's
       * value.
       */
      private void maybeForceBuilderInitialization() {
        if (HeartMessageReqProtos.stat.alwaysUseFieldBuilders);
      }

      private static Builder create()
      {
        return new Builder();
      }

      /**
       * Resets both fields to their defaults and clears presence bits 0x1 and 0x2.
       */
      public Builder clear()
      {
        super.clear();
        this.msgId_ = "";
        this.bitField0_ &= -2;
        this.sent_ = 0;
        this.bitField0_ &= -3;
        return this;
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return HeartMessageReqProtos.internal_static_com_zalsalin_common_protobuffer_stat_descriptor;
      }

      public HeartMessageReqProtos.stat getDefaultInstanceForType() {
        return HeartMessageReqProtos.stat.getDefaultInstance();
      }

      /**
       * Throws UninitializedMessageException when msgId has not been set. buildPartial skips this
       * check.
       */
      public HeartMessageReqProtos.stat build() {
        HeartMessageReqProtos.stat result = buildPartial();
        if (!result.isInitialized())
        {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies both values and carries over only the presence bits that are set. msgId_ is shared
       * in whichever form it is currently held.
       */
      public HeartMessageReqProtos.stat buildPartial() {
        HeartMessageReqProtos.stat result = new HeartMessageReqProtos.stat(this);
        int from_bitField0_ = this.bitField0_;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x1) == 1) {
          to_bitField0_ |= 1;
        }
        result.msgId_ = this.msgId_;
        if ((from_bitField0_ & 0x2) == 2) {
          to_bitField0_ |= 2;
        }
        result.sent_ = this.sent_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if ((other instanceof HeartMessageReqProtos.stat)) {
          return mergeFrom((HeartMessageReqProtos.stat)other);
        }
        super.mergeFrom(other);
        return this;
      }

      /**
       * Fields present in other replace this builder's values, and absent ones leave them
       * unchanged. Unknown fields from other are merged in as well.
       */
      public Builder mergeFrom(HeartMessageReqProtos.stat other)
      {
        if (other == HeartMessageReqProtos.stat.getDefaultInstance()) return this;
        if (other.hasMsgId()) {
          this.bitField0_ |= 1;
          this.msgId_ = other.msgId_;
          onChanged();
        }
        if (other.hasSent()) {
          setSent(other.getSent());
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public final boolean isInitialized() {
        if (!hasMsgId()) return false;
        return true;
      }

      /**
       * Parses without the required-field check and merges whatever was read, even when the parse
       * fails, then rethrows.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        HeartMessageReqProtos.stat parsedMessage = null;
        try {
          parsedMessage = HeartMessageReqProtos.stat.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (HeartMessageReqProtos.stat)e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public boolean hasMsgId() {
        return (this.bitField0_ & 0x1) == 1;
      }

      /**
       * Caches the decoded String even when the bytes are invalid UTF-8, so a later getMsgIdBytes
       * returns a re-encoding of that String.
       */
      public String getMsgId() {
        Object ref = this.msgId_;
        if (!(ref instanceof String)) {
          String s = ((ByteString)ref).toStringUtf8();
          this.msgId_ = s;
          return s;
        }
        return (String)ref;
      }

      public ByteString getMsgIdBytes() {
        Object ref = this.msgId_;
        if ((ref instanceof String)) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.msgId_ = b;
          return b;
        }
        return (ByteString)ref;
      }

      /**
       * Rejects null before touching state, so a failed call leaves the builder unchanged.
       */
      public Builder setMsgId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 1;
        this.msgId_ = value;
        onChanged();
        return this;
      }

      /**
       * Restores the default empty msgId and clears the presence bit, which makes the builder fail
       * build() until msgId is set again.
       */
      public Builder clearMsgId() {
        this.bitField0_ &= -2;
        this.msgId_ = HeartMessageReqProtos.stat.getDefaultInstance().getMsgId();
        onChanged();
        return this;
      }

      /**
       * Stores the bytes without any UTF-8 validation.
       */
      public Builder setMsgIdBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 1;
        this.msgId_ = value;
        onChanged();
        return this;
      }

      public boolean hasSent() {
        return (this.bitField0_ & 0x2) == 2;
      }

      public int getSent() {
        return this.sent_;
      }

      public Builder setSent(int value) {
        this.bitField0_ |= 2;
        this.sent_ = value;
        onChanged();
        return this;
      }

      public Builder clearSent() {
        this.bitField0_ &= -3;
        this.sent_ = 0;
        onChanged();
        return this;
      }
    }
  }

  /**
   * Read-only view implemented by both stat and stat.Builder, so code that only reads an entry can
   * accept either.
   */
  public static abstract interface statOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasMsgId();

    public abstract String getMsgId();

    public abstract ByteString getMsgIdBytes();

    public abstract boolean hasSent();

    public abstract int getSent();
  }

  /**
   * Read-only view implemented by both HeartMessageReq and its Builder, so readers can inspect a
   * request before or after it is built.
   */
  public static abstract interface HeartMessageReqOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasType();

    public abstract int getType();

    public abstract boolean hasId();

    public abstract String getId();

    public abstract ByteString getIdBytes();

    public abstract boolean hasTs();

    public abstract long getTs();

    public abstract List<HeartMessageReqProtos.stat> getSentsList();

    public abstract HeartMessageReqProtos.stat getSents(int paramInt);

    public abstract int getSentsCount();

    public abstract List<? extends HeartMessageReqProtos.statOrBuilder> getSentsOrBuilderList();

    public abstract HeartMessageReqProtos.statOrBuilder getSentsOrBuilder(int paramInt);
  }
}
