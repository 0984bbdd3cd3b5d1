/*
 * Defines a protocol-buffer message with doubles lat, lng, totalAmount and mileage, ints runTime,
 * waitTime and orderStatu, longs driverId and orderId, and a string orderType, together with its
 * mutable Builder and the reflection descriptor both rely on. Incoming bytes go through PARSER,
 * whose callback runs the streaming constructor to fill field values and presence bits. Outgoing
 * bytes come from writeTo, which emits only fields whose presence bit is set. Callers assemble a
 * message in Builder and freeze it with build or buildPartial. Both copy values and presence bits
 * into an immutable instance. The outer static block must build the file descriptor before any
 * descriptor, reflection or accessor-table lookup.
 */
package com.garvoza.client.base.mpush;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Container for the message type, its accessor interface and the file-level descriptor state; the
 * private constructor means it is never instantiated and only its static members and nested types
 * are used.
 */
public final class GPSMessagePushBuilder {
    private GPSMessagePushBuilder() {
    }

    /**
     * Forwards to the lite overload by casting, so both overloads behave the same; this file
     * declares no extensions, so nothing is added to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Immutable message: each field has a has-method backed by one bit of bitField0_ and a getter
     * that returns the stored value, which is zero or empty when the field was never set.
     * Instances come from the parsing constructor, from Builder.buildPartial, or are the shared
     * DEFAULT_INSTANCE.
     */
    public static final class GPSMessagePush extends GeneratedMessageV3 implements GPSMessagePushOrBuilder {
        private static final long serialVersionUID = 0L;

        /**
         * Used only by Builder.buildPartial, which assigns every field and the presence bits
         * straight after this returns; the base class takes the builder's unknown fields.
         */
        private GPSMessagePush(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Sets every field to its zero or empty value with no presence bits, which is the state of
         * DEFAULT_INSTANCE and the starting point the parsing constructor overwrites.
         */
        private GPSMessagePush() {
            lat_ = 0D;
            lng_ = 0D;
            runTime_ = 0;
            waitTime_ = 0;
            totalAmount_ = 0D;
            driverId_ = 0L;
            mileage_ = 0D;
            orderType_ = "";
            orderId_ = 0L;
            orderStatu_ = 0;
        }

        @java.lang.Override
        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tag/value pairs until the stream ends, storing each known field and setting its
         * presence bit. If a field appears twice, the later value replaces the earlier one. The
         * constructor does not check that required fields arrived; that is left to isInitialized,
         * so PARSER can return partial messages.
         */
        private GPSMessagePush(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            this();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A protobuf tag is the field number shifted left by three bits, ORed with the
                    // wire type, so each case below matches one field number with one expected
                    // encoding.
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 when the input is exhausted, which ends the loop
                        // normally.
                        case 0:
                            done = true;
                            break;
                        // Covers field numbers not declared here and known fields sent with an
                        // unexpected wire type; both are kept in unknownFields. parseUnknownField
                        // returns false on an end-group tag, which stops the loop.
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        // Tag 9 is field 1 with wire type 1 (1 << 3 | 1 = 9), a fixed 8-byte
                        // value, read as a double for lat. A lat sent as a varint would instead
                        // arrive as tag 8 and fall to the default branch.
                        case 9:
                            this.bitField0_ |= 0x00000001;
                            this.lat_ = input.readDouble();
                            break;
                        case 17:
                            this.bitField0_ |= 0x00000002;
                            this.lng_ = input.readDouble();
                            break;
                        // Tag 24 is field 3 with wire type 0 (3 << 3 | 0 = 24), a varint read as
                        // int32 for runTime.
                        case 24:
                            this.bitField0_ |= 0x00000004;
                            this.runTime_ = input.readInt32();
                            break;
                        case 32:
                            this.bitField0_ |= 0x00000008;
                            this.waitTime_ = input.readInt32();
                            break;
                        case 41:
                            this.bitField0_ |= 0x00000010;
                            this.totalAmount_ = input.readDouble();
                            break;
                        case 48:
                            this.bitField0_ |= 0x00000020;
                            this.driverId_ = input.readInt64();
                            break;
                        case 57:
                            this.bitField0_ |= 0x00000040;
                            this.mileage_ = input.readDouble();
                            break;
                        // Tag 66 is field 8 with wire type 2 (8 << 3 | 2 = 66), length-delimited.
                        // The raw bytes are kept without decoding, and getOrderType decodes them
                        // to a String on first use.
                        case 66:
                            ByteString bs = input.readBytes();
                            this.bitField0_ |= 0x00000080;
                            this.orderType_ = bs;
                            break;
                        case 72:
                            this.bitField0_ |= 0x00000100;
                            this.orderId_ = input.readInt64();
                            break;
                        case 80:
                            this.bitField0_ |= 0x00000200;
                            this.orderStatu_ = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the fields read so far to the exception, so a caller such as
                // Builder.mergeFrom can recover the partial message.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is rethrown as InvalidProtocolBufferException with the
                // partial message attached, so callers deal with a single exception type.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so the partial message attached to an exception
                // still holds the unknown fields gathered before the error.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the message descriptor that the outer static block resolved; it is usable only
         * after that block has run.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_GPSMessagePush_descriptor;
        }

        /**
         * Binds the reflective accessor table to this class and Builder on first use; the later
         * calls return the table already initialised.
         */
        @java.lang.Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_GPSMessagePush_fieldAccessorTable.ensureFieldAccessorsInitialized(GPSMessagePush.class, Builder.class);
        }

        /**
         * Presence bits for all ten fields, bit 0x1 for lat up to 0x200 for orderStatu. A field
         * counts as set only when its bit is 1, whatever value it holds.
         */
        private int bitField0_;
        public static final int LAT_FIELD_NUMBER = 1;
        private double lat_;

        /**
         * Distinguishes an explicitly sent 0.0 from an absent lat, which getLat alone cannot do.
         */
        public boolean hasLat() {
            return (this.bitField0_ & 0x00000001) == 0x00000001;
        }

        /**
         * Returns 0.0 when lat was not set; check hasLat to tell that apart from a real zero.
         */
        public double getLat() {
            return lat_;
        }

        public static final int LNG_FIELD_NUMBER = 2;
        private double lng_;

        public boolean hasLng() {
            return (this.bitField0_ & 0x00000002) == 0x00000002;
        }

        public double getLng() {
            return lng_;
        }

        public static final int RUNTIME_FIELD_NUMBER = 3;
        private int runTime_;

        public boolean hasRunTime() {
            return (this.bitField0_ & 0x00000004) == 0x00000004;
        }

        public int getRunTime() {
            return runTime_;
        }

        public static final int WAITTIME_FIELD_NUMBER = 4;
        private int waitTime_;

        public boolean hasWaitTime() {
            return (this.bitField0_ & 0x00000008) == 0x00000008;
        }

        public int getWaitTime() {
            return waitTime_;
        }

        public static final int TOTALAMOUNT_FIELD_NUMBER = 5;
        private double totalAmount_;

        public boolean hasTotalAmount() {
            return (this.bitField0_ & 0x00000010) == 0x00000010;
        }

        public double getTotalAmount() {
            return totalAmount_;
        }

        public static final int DRIVERID_FIELD_NUMBER = 6;
        private long driverId_;

        public boolean hasDriverId() {
            return (this.bitField0_ & 0x00000020) == 0x00000020;
        }

        public long getDriverId() {
            return driverId_;
        }

        public static final int MILEAGE_FIELD_NUMBER = 7;
        private double mileage_;

        public boolean hasMileage() {
            return (this.bitField0_ & 0x00000040) == 0x00000040;
        }

        public double getMileage() {
            return mileage_;
        }

        public static final int ORDERTYPE_FIELD_NUMBER = 8;
        /**
         * Holds either a String or a ByteString. The parser stores bytes, and the getters swap in
         * the other form once converted. The field is volatile so a conversion done on one thread
         * is seen by the others, which is safe because both forms are immutable and equal in
         * content.
         */
        private volatile Object orderType_;

        public boolean hasOrderType() {
            return (this.bitField0_ & 0x00000080) == 0x00000080;
        }

        /**
         * Returns the String form. When only bytes are held, it decodes them as UTF-8 and caches
         * the String only if the bytes were valid UTF-8. Invalid bytes stay stored as bytes, so
         * each call decodes them again and gets the same string with replacement characters.
         */
        public String getOrderType() {
            Object ref = orderType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    orderType_ = s;
                }
                return s;
            }
        }

        /**
         * Returns the UTF-8 bytes. A stored String is encoded once and the bytes replace it, so
         * later calls to this method return the cached value.
         */
        public ByteString getOrderTypeBytes() {
            Object ref = orderType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                orderType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int ORDERID_FIELD_NUMBER = 9;
        private long orderId_;

        public boolean hasOrderId() {
            return (this.bitField0_ & 0x00000100) == 0x00000100;
        }

        public long getOrderId() {
            return orderId_;
        }

        public static final int ORDERSTATU_FIELD_NUMBER = 10;
        private int orderStatu_;

        public boolean hasOrderStatu() {
            return (this.bitField0_ & 0x00000200) == 0x00000200;
        }

        public int getOrderStatu() {
            return orderStatu_;
        }

        /**
         * Cache for isInitialized: -1 means not yet computed, 0 means a required field is missing,
         * 1 means all are present. Caching is possible because the message cannot change after
         * construction.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Checks presence of the seven fields the code treats as required: lat, lng, driverId,
         * mileage, orderType, orderId and orderStatu. runTime, waitTime and totalAmount may be
         * absent. Builder.build relies on this check to reject incomplete messages.
         */
        @java.lang.Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Stops at the first missing required field and records the failure, so later calls
            // return false straight from the cache.
            if (!hasLat()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasLng()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasDriverId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasMileage()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasOrderType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasOrderId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasOrderStatu()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes set fields in ascending field-number order, then any unknown fields. A message
         * parsed and rewritten therefore keeps fields it did not recognise.
         */
        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
            // Fields without a presence bit are skipped entirely, so an unset field costs no
            // bytes, while an explicit 0 is still written.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeDouble(1, this.lat_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeDouble(2, this.lng_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt32(3, this.runTime_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeInt32(4, this.waitTime_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeDouble(5, this.totalAmount_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeInt64(6, this.driverId_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeDouble(7, this.mileage_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                // This helper accepts either stored form of orderType_: a String is encoded as
                // UTF-8, and a ByteString is written as is.
                GeneratedMessageV3.writeString(output, 8, orderType_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeInt64(9, this.orderId_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeInt32(10, this.orderStatu_);
            }
            // Unknown fields come last, so their bytes follow the known fields even if they
            // originally appeared earlier in the input.
            unknownFields.writeTo(output);
        }

        /**
         * Computes the byte count that writeTo will produce by summing the same set fields. The
         * result is memoised in memoizedSize, where -1 means not yet computed, which is sound
         * because the message is immutable.
         */
        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // A double field costs one tag byte plus eight value bytes, so a set lat adds 9. A
                // varint such as runTime = 5 adds 2 (tag plus one byte), and a negative int32
                // takes ten value bytes.
                size += com.google.protobuf.CodedOutputStream.computeDoubleSize(1, this.lat_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream.computeDoubleSize(2, this.lng_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, this.runTime_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(4, this.waitTime_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += com.google.protobuf.CodedOutputStream.computeDoubleSize(5, this.totalAmount_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += com.google.protobuf.CodedOutputStream.computeInt64Size(6, this.driverId_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += com.google.protobuf.CodedOutputStream.computeDoubleSize(7, this.mileage_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += GeneratedMessageV3.computeStringSize(8, orderType_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += com.google.protobuf.CodedOutputStream.computeInt64Size(9, this.orderId_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(10, this.orderStatu_);
            }
            size += unknownFields.getSerializedSize();
            // The size is cached even when it is 0 (an empty message), because only -1 marks it as
            // not computed.
            memoizedSize = size;
            return size;
        }

        /**
         * Two messages are equal when every field has the same presence and, where present, the
         * same value, and their unknown fields match. Values of unset fields are ignored, so an
         * unset field equals another unset field whatever it holds.
         */
        @java.lang.Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GPSMessagePush)) {
                // For anything that is not this type, the base-class comparison decides.
                return super.equals(obj);
            }
            GPSMessagePush other = (GPSMessagePush) obj;

            boolean result = true;
            result = result && (hasLat() == other.hasLat());
            if (hasLat()) {
                // Comparing bit patterns rather than using == makes NaN equal to NaN and keeps 0.0
                // and -0.0 distinct, which agrees with hashCode below.
                result = result && (Double.doubleToLongBits(getLat()) == Double.doubleToLongBits(other.getLat()));
            }
            result = result && (hasLng() == other.hasLng());
            if (hasLng()) {
                result = result && (Double.doubleToLongBits(getLng()) == Double.doubleToLongBits(other.getLng()));
            }
            result = result && (hasRunTime() == other.hasRunTime());
            if (hasRunTime()) {
                result = result && (getRunTime() == other.getRunTime());
            }
            result = result && (hasWaitTime() == other.hasWaitTime());
            if (hasWaitTime()) {
                result = result && (getWaitTime() == other.getWaitTime());
            }
            result = result && (hasTotalAmount() == other.hasTotalAmount());
            if (hasTotalAmount()) {
                result = result && (Double.doubleToLongBits(getTotalAmount()) == Double.doubleToLongBits(other.getTotalAmount()));
            }
            result = result && (hasDriverId() == other.hasDriverId());
            if (hasDriverId()) {
                result = result && (getDriverId() == other.getDriverId());
            }
            result = result && (hasMileage() == other.hasMileage());
            if (hasMileage()) {
                result = result && (Double.doubleToLongBits(getMileage()) == Double.doubleToLongBits(other.getMileage()));
            }
            result = result && (hasOrderType() == other.hasOrderType());
            if (hasOrderType()) {
                // getOrderType may decode stored bytes, so two messages holding the same text in
                // different forms still compare equal.
                result = result && getOrderType().equals(other.getOrderType());
            }
            result = result && (hasOrderId() == other.hasOrderId());
            if (hasOrderId()) {
                result = result && (getOrderId() == other.getOrderId());
            }
            result = result && (hasOrderStatu() == other.hasOrderStatu());
            if (hasOrderStatu()) {
                result = result && (getOrderStatu() == other.getOrderStatu());
            }
            // Unknown fields take part, so two messages with identical known fields but different
            // unrecognised fields are not equal.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Mixes the descriptor hash with each present field's number and value, using the same
         * presence rules as equals. The result is memoised in memoizedHashCode.
         */
        @java.lang.Override
        public int hashCode() {
            // 0 marks an uncomputed hash, so a message whose hash happens to be 0 is recomputed on
            // every call; the result is the same each time.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Starting from 41 gives 19 * 41 = 779 plus the descriptor hash, so messages of
            // different types with equal fields tend to hash apart.
            hash = (19 * hash) + getDescriptor().hashCode();
            if (hasLat()) {
                // Mixing in the field number keeps, say, a runTime of 7 from hashing the same as a
                // waitTime of 7.
                hash = (37 * hash) + LAT_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getLat()));
            }
            if (hasLng()) {
                hash = (37 * hash) + LNG_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getLng()));
            }
            if (hasRunTime()) {
                hash = (37 * hash) + RUNTIME_FIELD_NUMBER;
                hash = (53 * hash) + getRunTime();
            }
            if (hasWaitTime()) {
                hash = (37 * hash) + WAITTIME_FIELD_NUMBER;
                hash = (53 * hash) + getWaitTime();
            }
            if (hasTotalAmount()) {
                hash = (37 * hash) + TOTALAMOUNT_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getTotalAmount()));
            }
            if (hasDriverId()) {
                hash = (37 * hash) + DRIVERID_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(getDriverId());
            }
            if (hasMileage()) {
                hash = (37 * hash) + MILEAGE_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(Double.doubleToLongBits(getMileage()));
            }
            if (hasOrderType()) {
                hash = (37 * hash) + ORDERTYPE_FIELD_NUMBER;
                hash = (53 * hash) + getOrderType().hashCode();
            }
            if (hasOrderId()) {
                hash = (37 * hash) + ORDERID_FIELD_NUMBER;
                hash = (53 * hash) + Internal.hashLong(getOrderId());
            }
            if (hasOrderStatu()) {
                hash = (37 * hash) + ORDERSTATU_FIELD_NUMBER;
                hash = (53 * hash) + getOrderStatu();
            }
            // Unknown fields are mixed in last, matching their role in equals.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Each parseFrom overload hands its input to PARSER, which runs the streaming constructor.
         * It then rejects the result if isInitialized is false, so a missing required field raises
         * InvalidProtocolBufferException.
         */
        public static GPSMessagePush parseFrom(java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GPSMessagePush parseFrom(java.nio.ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GPSMessagePush parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GPSMessagePush parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GPSMessagePush parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GPSMessagePush parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream variants go through helpers that let plain IOExceptions from the stream propagate
         * instead of wrapping them.
         */
        public static GPSMessagePush parseFrom(java.io.InputStream input) throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GPSMessagePush parseFrom(java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one message, so several
         * messages can be read one after another from the same stream.
         */
        public static GPSMessagePush parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static GPSMessagePush parseDelimitedFrom(java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static GPSMessagePush parseFrom(com.google.protobuf.CodedInputStream input) throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GPSMessagePush parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @java.lang.Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from the default instance, which toBuilder turns into an empty Builder.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Produces a Builder holding copies of the prototype's set fields and unknown fields.
         */
        public static Builder newBuilder(GPSMessagePush prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * The default instance has nothing to copy, so it skips the merge; any other instance
         * merges its set fields into a fresh Builder.
         */
        @java.lang.Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Used by the protobuf runtime for nested builders that report changes to a parent.
         */
        @java.lang.Override
        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of the message. Each setter sets a presence bit and calls onChanged
         * so a parent builder can be notified, and each clear method resets the bit and the value.
         * build and buildPartial copy the current state out, so the Builder can keep being used
         * afterwards.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements GPSMessagePushOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_GPSMessagePush_descriptor;
            }

            @java.lang.Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_GPSMessagePush_fieldAccessorTable.ensureFieldAccessorsInitialized(GPSMessagePush.class, Builder.class);
            }

            /**
             * The body of maybeForceBuilderInitialization is empty because the message has no
             * nested message fields, so constructing a Builder just starts with every field unset.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets each field to the value the no-arg message constructor uses and clears its
             * presence bit, after super.clear() drops the unknown fields.
             */
            @java.lang.Override
            public Builder clear() {
                super.clear();
                lat_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000001);
                lng_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000002);
                runTime_ = 0;
                bitField0_ = (bitField0_ & ~0x00000004);
                waitTime_ = 0;
                bitField0_ = (bitField0_ & ~0x00000008);
                totalAmount_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000010);
                driverId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000020);
                mileage_ = 0D;
                bitField0_ = (bitField0_ & ~0x00000040);
                // Resets to an empty String rather than bytes, so getOrderType on a cleared
                // Builder returns without decoding.
                orderType_ = "";
                bitField0_ = (bitField0_ & ~0x00000080);
                orderId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000100);
                orderStatu_ = 0;
                bitField0_ = (bitField0_ & ~0x00000200);
                return this;
            }

            @java.lang.Override
            public Descriptors.Descriptor getDescriptorForType() {
                return internal_static_GPSMessagePush_descriptor;
            }

            @java.lang.Override
            public GPSMessagePush getDefaultInstanceForType() {
                return GPSMessagePush.getDefaultInstance();
            }

            /**
             * Fails with UninitializedMessageException when any of the seven required fields is
             * unset; buildPartial is the way to get an incomplete message.
             */
            @java.lang.Override
            public GPSMessagePush build() {
                GPSMessagePush result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value into the new message, set or not, and copies only the presence
             * bits that are set. Unset fields therefore carry their zero values and read as
             * absent.
             */
            @java.lang.Override
            public GPSMessagePush buildPartial() {
                GPSMessagePush result = new GPSMessagePush(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // Values are copied even when unset. clear and the clear methods keep unset values
                // at zero, so the result matches the defaults.
                result.lat_ = lat_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.lng_ = lng_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.runTime_ = runTime_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.waitTime_ = waitTime_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.totalAmount_ = totalAmount_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.driverId_ = driverId_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.mileage_ = mileage_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                // Only the reference is shared; both String and ByteString are immutable, so later
                // Builder changes cannot affect the built message.
                result.orderType_ = orderType_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.orderId_ = orderId_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.orderStatu_ = orderStatu_;
                // Presence bits are assigned in one step after all values are copied.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @java.lang.Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @java.lang.Override
            public Builder setField(
                    Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @java.lang.Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @java.lang.Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @java.lang.Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @java.lang.Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            /**
             * Messages of this exact type take the typed merge below; any other Message goes
             * through the reflective merge in the base class.
             */
            @java.lang.Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof GPSMessagePush) {
                    return mergeFrom((GPSMessagePush) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Overwrites each field that is set in other and leaves the others unchanged, so
             * merging {lat=1} into {lat=2, lng=3} gives {lat=1, lng=3}. Unknown fields are
             * appended rather than replaced.
             */
            public Builder mergeFrom(GPSMessagePush other) {
                // The default instance has no set fields and no unknown fields, so merging it
                // would change nothing.
                if (other == GPSMessagePush.getDefaultInstance()) return this;
                if (other.hasLat()) {
                    setLat(other.getLat());
                }
                if (other.hasLng()) {
                    setLng(other.getLng());
                }
                if (other.hasRunTime()) {
                    setRunTime(other.getRunTime());
                }
                if (other.hasWaitTime()) {
                    setWaitTime(other.getWaitTime());
                }
                if (other.hasTotalAmount()) {
                    setTotalAmount(other.getTotalAmount());
                }
                if (other.hasDriverId()) {
                    setDriverId(other.getDriverId());
                }
                if (other.hasMileage()) {
                    setMileage(other.getMileage());
                }
                if (other.hasOrderType()) {
                    // Copies the raw stored object rather than calling setOrderType, which keeps
                    // an undecoded ByteString as bytes and skips the null check.
                    bitField0_ |= 0x00000080;
                    orderType_ = other.orderType_;
                    onChanged();
                }
                if (other.hasOrderId()) {
                    setOrderId(other.getOrderId());
                }
                if (other.hasOrderStatu()) {
                    setOrderStatu(other.getOrderStatu());
                }
                // Merging unknown fields keeps data this code does not recognise when messages are
                // combined.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Uses the same seven required fields as the message's isInitialized, but with no
             * cache, because a Builder can change between calls.
             */
            @java.lang.Override
            public final boolean isInitialized() {
                if (!hasLat()) {
                    return false;
                }
                if (!hasLng()) {
                    return false;
                }
                if (!hasDriverId()) {
                    return false;
                }
                if (!hasMileage()) {
                    return false;
                }
                if (!hasOrderType()) {
                    return false;
                }
                if (!hasOrderId()) {
                    return false;
                }
                if (!hasOrderStatu()) {
                    return false;
                }
                return true;
            }

            /**
             * Parses a complete message from the stream and merges its set fields into this
             * Builder.
             */
            @java.lang.Override
            public Builder mergeFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
                GPSMessagePush parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // On a parse error, the fields decoded before the error are taken from the
                    // exception, and the underlying IOException is rethrown when there is one.
                    parsedMessage = (GPSMessagePush) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // Runs in finally, so the partial message is merged even when the error is
                    // rethrown, and the Builder keeps what was read before the failure.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same bit layout as the message's bitField0_; buildPartial relies on the bits
             * matching one to one.
             */
            private int bitField0_;
            private double lat_;

            public boolean hasLat() {
                return (bitField0_ & 0x00000001) == 0x00000001;
            }

            public double getLat() {
                return lat_;
            }

            /**
             * Any double, including NaN, is stored and marks lat as present. Each setter below
             * follows this pattern for its own field and bit.
             */
            public Builder setLat(double value) {
                bitField0_ |= 0x00000001;
                lat_ = value;
                onChanged();
                return this;
            }

            /**
             * Clearing resets the value to zero as well as the bit, so buildPartial copies a zero
             * for an absent lat. The other clear methods do the same for their fields.
             */
            public Builder clearLat() {
                bitField0_ = (bitField0_ & ~0x00000001);
                lat_ = 0D;
                onChanged();
                return this;
            }

            private double lng_;

            public boolean hasLng() {
                return (bitField0_ & 0x00000002) == 0x00000002;
            }

            public double getLng() {
                return lng_;
            }

            public Builder setLng(double value) {
                bitField0_ |= 0x00000002;
                lng_ = value;
                onChanged();
                return this;
            }

            public Builder clearLng() {
                bitField0_ = (bitField0_ & ~0x00000002);
                lng_ = 0D;
                onChanged();
                return this;
            }

            private int runTime_;

            public boolean hasRunTime() {
                return (bitField0_ & 0x00000004) == 0x00000004;
            }

            public int getRunTime() {
                return runTime_;
            }

            public Builder setRunTime(int value) {
                bitField0_ |= 0x00000004;
                runTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearRunTime() {
                bitField0_ = (bitField0_ & ~0x00000004);
                runTime_ = 0;
                onChanged();
                return this;
            }

            private int waitTime_;

            public boolean hasWaitTime() {
                return (bitField0_ & 0x00000008) == 0x00000008;
            }

            public int getWaitTime() {
                return waitTime_;
            }

            public Builder setWaitTime(int value) {
                bitField0_ |= 0x00000008;
                waitTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearWaitTime() {
                bitField0_ = (bitField0_ & ~0x00000008);
                waitTime_ = 0;
                onChanged();
                return this;
            }

            private double totalAmount_;

            public boolean hasTotalAmount() {
                return (bitField0_ & 0x00000010) == 0x00000010;
            }

            public double getTotalAmount() {
                return totalAmount_;
            }

            public Builder setTotalAmount(double value) {
                bitField0_ |= 0x00000010;
                totalAmount_ = value;
                onChanged();
                return this;
            }

            public Builder clearTotalAmount() {
                bitField0_ = (bitField0_ & ~0x00000010);
                totalAmount_ = 0D;
                onChanged();
                return this;
            }

            private long driverId_;

            public boolean hasDriverId() {
                return (bitField0_ & 0x00000020) == 0x00000020;
            }

            public long getDriverId() {
                return driverId_;
            }

            public Builder setDriverId(long value) {
                bitField0_ |= 0x00000020;
                driverId_ = value;
                onChanged();
                return this;
            }

            public Builder clearDriverId() {
                bitField0_ = (bitField0_ & ~0x00000020);
                driverId_ = 0L;
                onChanged();
                return this;
            }

            private double mileage_;

            public boolean hasMileage() {
                return (bitField0_ & 0x00000040) == 0x00000040;
            }

            public double getMileage() {
                return mileage_;
            }

            public Builder setMileage(double value) {
                bitField0_ |= 0x00000040;
                mileage_ = value;
                onChanged();
                return this;
            }

            public Builder clearMileage() {
                bitField0_ = (bitField0_ & ~0x00000040);
                mileage_ = 0D;
                onChanged();
                return this;
            }

            /**
             * Starts as an empty String with its presence bit clear. It holds either a String or a
             * ByteString, like the message field, but is not volatile because a Builder is used
             * from one place at a time.
             */
            private Object orderType_ = "";

            public boolean hasOrderType() {
                return (bitField0_ & 0x00000080) == 0x00000080;
            }

            /**
             * Decodes stored bytes as UTF-8 and caches the String only when the bytes were valid,
             * the same rule as the message getter.
             */
            public String getOrderType() {
                Object ref = orderType_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        orderType_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }

            /**
             * Encodes a stored String once and caches the bytes in its place.
             */
            public ByteString getOrderTypeBytes() {
                Object ref = orderType_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    orderType_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null with NullPointerException before touching the presence bit, so a failed
             * call leaves the Builder unchanged.
             */
            public Builder setOrderType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                orderType_ = value;
                onChanged();
                return this;
            }

            /**
             * Takes the reset value from the default instance, which is the empty String set by
             * its no-arg constructor.
             */
            public Builder clearOrderType() {
                bitField0_ = (bitField0_ & ~0x00000080);
                orderType_ = getDefaultInstance().getOrderType();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes without checking that they are UTF-8. getOrderType decodes them
             * later with the rule above, and writeTo sends the bytes unchanged.
             */
            public Builder setOrderTypeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                orderType_ = value;
                onChanged();
                return this;
            }

            private long orderId_;

            public boolean hasOrderId() {
                return (bitField0_ & 0x00000100) == 0x00000100;
            }

            public long getOrderId() {
                return orderId_;
            }

            public Builder setOrderId(long value) {
                bitField0_ |= 0x00000100;
                orderId_ = value;
                onChanged();
                return this;
            }

            public Builder clearOrderId() {
                bitField0_ = (bitField0_ & ~0x00000100);
                orderId_ = 0L;
                onChanged();
                return this;
            }

            private int orderStatu_;

            public boolean hasOrderStatu() {
                return (bitField0_ & 0x00000200) == 0x00000200;
            }

            public int getOrderStatu() {
                return orderStatu_;
            }

            public Builder setOrderStatu(int value) {
                bitField0_ |= 0x00000200;
                orderStatu_ = value;
                onChanged();
                return this;
            }

            public Builder clearOrderStatu() {
                bitField0_ = (bitField0_ & ~0x00000200);
                orderStatu_ = 0;
                onChanged();
                return this;
            }

            /**
             * Override that only narrows the return type to Builder so calls can be chained.
             */
            @java.lang.Override
            public final Builder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @java.lang.Override
            public final Builder mergeUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Shared instance with every field unset. newBuilder starts from it, and mergeFrom and
         * toBuilder compare against it by identity.
         */
        private static final GPSMessagePush DEFAULT_INSTANCE = new GPSMessagePush();

        public static GPSMessagePush getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Single parser instance. parsePartialFrom runs the streaming constructor and does not
         * check required fields; the parseFrom helpers add that check.
         */
        @java.lang.Deprecated
        public static final Parser<GPSMessagePush> PARSER = new AbstractParser<GPSMessagePush>() {
            @java.lang.Override
            public GPSMessagePush parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
                return new GPSMessagePush(input, extensionRegistry);
            }
        };

        /**
         * Preferred accessor for the same PARSER instance.
         */
        public static Parser<GPSMessagePush> parser() {
            return PARSER;
        }

        @java.lang.Override
        public Parser<GPSMessagePush> getParserForType() {
            return PARSER;
        }

        @java.lang.Override
        public GPSMessagePush getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read-only view shared by the message and its Builder. For any field, the has-method reports
     * presence and the getter returns the stored value, which is zero or empty when absent, so
     * code can read either form without knowing which it has.
     */
    public interface GPSMessagePushOrBuilder extends
            com.google.protobuf.MessageOrBuilder {

        boolean hasLat();

        double getLat();

        boolean hasLng();

        double getLng();

        boolean hasRunTime();

        int getRunTime();

        boolean hasWaitTime();

        int getWaitTime();

        boolean hasTotalAmount();

        double getTotalAmount();

        boolean hasDriverId();

        long getDriverId();

        boolean hasMileage();

        double getMileage();

        boolean hasOrderType();

        /**
         * The String form may decode stored bytes, and invalid UTF-8 yields replacement
         * characters. getOrderTypeBytes returns the raw bytes.
         */
        String getOrderType();

        ByteString getOrderTypeBytes();

        boolean hasOrderId();

        long getOrderId();

        boolean hasOrderStatu();

        int getOrderStatu();
    }

    /**
     * Set once by the static block: the message descriptor and the reflective accessor table built
     * from it, both used by getDescriptor and internalGetFieldAccessorTable in the message and
     * Builder.
     */
    private static final Descriptors.Descriptor internal_static_GPSMessagePush_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_GPSMessagePush_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Not final, because it is assigned inside the assigner callback while the static block runs
     * rather than in a direct assignment.
     */
    private static Descriptors.FileDescriptor descriptor;

    static {
        // Serialized descriptor of GPSpush.proto
        String[] descriptorData = {
                "\n\rGPSpush.proto\"\275\001\n\016GPSMessagePush\022\013\n\003lat\030\001 \002(\001\022\013\n\003lng" +
                        "\030\002 \002(\001\022\017\n\007runTime\030\003 \001(\005\022\020\n\010waitTime\030\004 \001(\005\022\023\n" +
                        "\013totalAmount\030\005 \001(\001\022\020\n\010driverId\030\006 \002(\003\022\017\n\007mi" +
                        "leage\030\007 \002(\001\022\021\n\torderType\030\010 \002(\t\022\017\n\007orderId" +
                        "\030\t \002(\003\022\022\n\norderStatu\030\n \002(\005B)\n\020me.garvoza.m" +
                        "odelB\025GPSMessagePushBuilder"};
        // Callback the protobuf runtime invokes with the descriptor built from the serialized
        // data. It stores that descriptor and returns null because there are no extensions to
        // register.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public com.google.protobuf.ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        // Builds the file descriptor with no dependency files and invokes the assigner, so
        // descriptor is set before the next statement reads it; reversing these two statements
        // would read a null descriptor.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, assigner);
        // Index 0 is the first message type in the file, the only one this class reads.
        internal_static_GPSMessagePush_descriptor = getDescriptor().getMessageTypes().get(0);
        // The names are the camel-case stems the runtime uses to find accessors such as getLat,
        // hasLat and setLat by reflection. They are listed in field order: lat, lng, runTime,
        // waitTime, totalAmount, driverId, mileage, orderType, orderId, orderStatu.
        internal_static_GPSMessagePush_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_GPSMessagePush_descriptor,
                new String[]{"Lat", "Lng", "RunTime", "WaitTime", "TotalAmount", "DriverId", "Mileage", "OrderType", "OrderId", "OrderStatu",});
    }
}
