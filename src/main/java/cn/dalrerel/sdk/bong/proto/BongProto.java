/*
 * Defines BongRecord, a protobuf-lite message with five optional scalar fields, numbered 1 to 5:
 * timestamp, steps, calories, distance and heartRate. PARSER hands input to a private constructor
 * that reads tags, sets a presence bit in bitField0_ for each known field and re-encodes every
 * other tag into unknownFields. writeTo and getSerializedSize emit only fields whose bit is set,
 * followed by the preserved unknown bytes. Builder keeps its own values and bits, merges records
 * or streams into them, and buildRecord copies them into a new record.
 */
package cn.dalrerel.sdk.bong.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

public final class BongProto {
	public interface BongRecordOrBuilder extends
			MessageLiteOrBuilder {
	}

	public static final class BongRecord extends
			GeneratedMessageLite implements
			BongRecordOrBuilder {
		private BongRecord(GeneratedMessageLite.Builder builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private BongRecord() {
			this.unknownFields = ByteString.EMPTY;
		}

		/**
		 * The shared empty record: all fields are zero and no bits are set. mergeRecord recognises
		 * it by identity and skips it.
		 */
		private static final BongRecord DEFAULT_INSTANCE = new BongRecord();

		static {
			DEFAULT_INSTANCE.initFields();
		}

		public static BongRecord getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public BongRecord getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		private final ByteString unknownFields;

		private BongRecord(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			// Tags the parser does not know are written back into this buffer, so they survive a
			// later writeTo.
			ByteString.Output noUsedBytes = ByteString.newOutput();
			CodedOutputStream noUsedTag = CodedOutputStream
					.newInstance(noUsedBytes);
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					// readTag returns 0 at the end of the input.
					case 0:
						done = true;
						break;
					default: {
						// parseUnknownField returns false on an end-group tag, which also ends
						// this message.
						if (!parseUnknownField(input, noUsedTag,
								extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					// A tag is the field number shifted left 3 bits, ORed with wire type 0
					// (varint). So tag 8 is field 1, 16 is field 2, and so on up to 40 for field
					// 5.
					case 8: {
						bitField0_ |= 0x00000001;
						timestamp = input.readInt64();
						break;
					}
					case 16: {
						bitField0_ |= 0x00000002;
						steps = input.readUInt32();
						break;
					}
					case 24: {
						bitField0_ |= 0x00000004;
						calories = input.readUInt32();
						break;
					}
					case 32: {
						bitField0_ |= 0x00000008;
						distance = input.readUInt32();
						break;
					}
					case 40: {
						bitField0_ |= 0x00000010;
						heartRate = input.readUInt32();
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The partly read record is attached to the exception, so Builder.mergeFrom can
				// still merge what was read.
				throw e
						.setUnfinishedMessage(this);
			} catch (java.io.IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage())
						.setUnfinishedMessage(this);
			} finally {
				try {
					noUsedTag.flush();
				} catch (java.io.IOException e) {
				} finally {
					// This runs even when parsing fails, so a partial record still has its unknown
					// bytes.
					this.unknownFields = noUsedBytes
							.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		public static com.google.protobuf.Parser<BongRecord> PARSER = new com.google.protobuf.AbstractParser<BongRecord>() {
			public BongRecord parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws com.google.protobuf.InvalidProtocolBufferException {
				return new BongRecord(input,
						extensionRegistry);
			}
		};

		@java.lang.Override
		public com.google.protobuf.Parser<BongRecord> getParserForType() {
			return PARSER;
		}

		/**
		 * Presence bits: 0x1 is timestamp, 0x2 steps, 0x4 calories, 0x8 distance and 0x10
		 * heartRate.
		 */
		int bitField0_;
		/**
		 * These fields are public. Assigning one without setting its bit in bitField0_ leaves it
		 * out of writeTo and getSerializedSize.
		 */
		public long timestamp;

		public int steps;

		public int calories;

		public int distance;

		public int heartRate;

		private void initFields() {
			timestamp = 0L;
			steps = 0;
			calories = 0;
			distance = 0;
			heartRate = 0;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * The message has no required fields, so this always returns true; the memo only skips the
		 * repeated checks.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws java.io.IOException {
			// Computes and caches the size before any bytes are written.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt64(1, timestamp);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, steps);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, calories);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeUInt32(4, distance);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeUInt32(5, heartRate);
			}
			output.writeRawBytes(this.unknownFields);
		}

		/**
		 * Cached on the first call to getSerializedSize. Later changes to fields or bits do not
		 * update it.
		 */
		private int memoizedSerializedSize = -1;

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeInt64Size(1,
						timestamp);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeUInt32Size(2,
						steps);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeUInt32Size(3,
						calories);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeUInt32Size(4,
						distance);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeUInt32Size(5,
						heartRate);
			}
			size += this.unknownFields.size();
			memoizedSerializedSize = size;
			return size;
		}

		@java.lang.Override
		protected java.lang.Object writeReplace()
				throws java.io.ObjectStreamException {
			return super.writeReplace();
		}

		public Builder newBuilderForType() {
			return Builder.create();
		}

		public Builder toBuilder() {
			// Only fields whose bits are set carry over into the new builder.
			return Builder.create().mergeRecord(this);
		}

		public static final class Builder extends
				GeneratedMessageLite.Builder implements
				BongRecordOrBuilder {

			private Builder() {
			}

			private static Builder create() {
				return new Builder();
			}

			/**
			 * Resets each value together with its presence bit, so an earlier merge leaves nothing
			 * behind.
			 */
			private Builder clearFields() {
				super.clear();
				timestamp = 0L;
				bitField0_ = (bitField0_ & ~0x00000001);
				steps = 0;
				bitField0_ = (bitField0_ & ~0x00000002);
				calories = 0;
				bitField0_ = (bitField0_ & ~0x00000004);
				distance = 0;
				bitField0_ = (bitField0_ & ~0x00000008);
				heartRate = 0;
				bitField0_ = (bitField0_ & ~0x00000010);
				return this;
			}

			public Builder clear() {
				return clearFields();
			}

			public Builder clone() {
				return cloneBuilder();
			}

			/**
			 * Cloning builds a record and merges it into a fresh Builder, so only fields with set
			 * bits are copied.
			 */
			private Builder cloneBuilder() {
				return new Builder().mergeRecord(buildRecord());
			}

			public BongRecord getDefaultInstanceForType() {
				return BongRecord
						.getDefaultInstance();
			}

			public BongRecord build() {
				BongRecord result = buildRecord();
				// BongRecord.isInitialized always returns true, so this check never throws.
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public BongRecord buildPartial() {
				return buildRecord();
			}

			/**
			 * All five values are copied whatever their bits say, but the record gets only the
			 * bits set here.
			 */
			private BongRecord buildRecord() {
				BongRecord result = new BongRecord(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.timestamp = timestamp;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.steps = steps;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.calories = calories;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.distance = distance;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.heartRate = heartRate;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			public Builder mergeFrom(
					GeneratedMessageLite other) {
				return mergeRecord((BongRecord) other);
			}

			public Builder mergeRecord(
					BongRecord other) {
				// Only fields whose bits are set in other overwrite this builder's values. Unknown
				// bytes are appended, not replaced.
				if (other == BongRecord.getDefaultInstance())
					return this;
				if ((other.bitField0_ & 0x00000001) == 0x00000001) {
					bitField0_ |= 0x00000001;
					timestamp = other.timestamp;
				}
				if ((other.bitField0_ & 0x00000002) == 0x00000002) {
					bitField0_ |= 0x00000002;
					steps = other.steps;
				}
				if ((other.bitField0_ & 0x00000004) == 0x00000004) {
					bitField0_ |= 0x00000004;
					calories = other.calories;
				}
				if ((other.bitField0_ & 0x00000008) == 0x00000008) {
					bitField0_ |= 0x00000008;
					distance = other.distance;
				}
				if ((other.bitField0_ & 0x00000010) == 0x00000010) {
					bitField0_ |= 0x00000010;
					heartRate = other.heartRate;
				}
				this.setUnknownFields(this.getUnknownFields().concat(other.unknownFields));
				return this;
			}

			public final boolean isInitialized() {

				return true;
			}

			public Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws java.io.IOException {
				BongRecord parsedRecord = null;
				try {
					// If parsing fails, whatever was read before the error is still merged in the
					// finally block, and then the exception is rethrown.
					parsedRecord = BongRecord.PARSER
							.parsePartialFrom(input,
									extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedRecord = (BongRecord) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedRecord != null) {
						mergeRecord(parsedRecord);
					}
				}
				return this;
			}

			/**
			 * Same bit layout as the record's bitField0_. It is set by mergeRecord and cleared by
			 * clearFields.
			 */
			private int bitField0_;

			private long timestamp;

			private int steps;

			private int calories;

			private int distance;

			private int heartRate;

		}

	}

}
