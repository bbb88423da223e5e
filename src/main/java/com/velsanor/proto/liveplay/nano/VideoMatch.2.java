package com.velsanor.proto.liveplay.nano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message types for the video match, matchmaking scene config and robot match authorization calls.
 */
public interface VideoMatch {

	/**
	 * One scene's matchmaking settings, all int32 fields 1 to 4.
	 */
	final class MatchmakingSceneConfig extends MessageNano {
		private static volatile MatchmakingSceneConfig[] _emptyArray;
		public int configOfSecs;
		public int configOfTimes;
		public int maleLevel;
		public int scene;

		public MatchmakingSceneConfig() {
			clear();
		}

		/**
		 * Lazily creates one shared zero-length array, using double-checked locking on the
		 * volatile field. Being empty, it can be shared without copying.
		 */
		public static MatchmakingSceneConfig[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new MatchmakingSceneConfig[0];
					}
				}
			}
			return _emptyArray;
		}

		public static MatchmakingSceneConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new MatchmakingSceneConfig(), data);
		}

		/**
		 * Resets every field to its wire default. cachedSize -1 marks the serialized size as not
		 * yet computed.
		 */
		public MatchmakingSceneConfig clear() {
			this.maleLevel = 0;
			this.scene = 0;
			this.configOfSecs = 0;
			this.configOfTimes = 0;
			this.cachedSize = -1;
			return this;
		}

		/**
		 * Must count exactly the fields writeTo emits, under the same conditions. A zero field
		 * costs nothing. A negative int32 is sign-extended to a 10-byte varint, so field 1 set to
		 * -1 takes 11 bytes, while 150 takes 3 (1 tag byte plus 2 varint bytes).
		 */
		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			int value = this.maleLevel;
			int total = size;
			if (value != 0) {
				total = size + CodedOutputByteBufferNano.computeInt32Size(1, value);
			}

			value = this.scene;
			size = total;
			if (value != 0) {
				size = total + CodedOutputByteBufferNano.computeInt32Size(2, value);
			}

			value = this.configOfSecs;
			total = size;
			if (value != 0) {
				total = size + CodedOutputByteBufferNano.computeInt32Size(3, value);
			}

			value = this.configOfTimes;
			size = total;
			if (value != 0) {
				size = total + CodedOutputByteBufferNano.computeInt32Size(4, value);
			}

			return size;
		}

		/**
		 * Fields go out in ascending field-number order. Zero values are omitted, and a reader
		 * gets 0 either way.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			int value = this.maleLevel;
			if (value != 0) {
				output.writeInt32(1, value);
			}

			value = this.scene;
			if (value != 0) {
				output.writeInt32(2, value);
			}

			value = this.configOfSecs;
			if (value != 0) {
				output.writeInt32(3, value);
			}

			value = this.configOfTimes;
			if (value != 0) {
				output.writeInt32(4, value);
			}

			super.writeTo(output);
		}

		public static MatchmakingSceneConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new MatchmakingSceneConfig()).mergeFrom(input);
		}

		/**
		 * Tags are (field number << 3) | wire type. For example, 8 is field 1 as a varint and 16
		 * is field 2 as a varint. A field that appears again overwrites the earlier value.
		 */
		@Override
		public MatchmakingSceneConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					// readTag returns 0 at the end of the input, which ends the message.
					case 0:
						return this;
					case 8:
						this.maleLevel = input.readInt32();
						break;
					case 16:
						this.scene = input.readInt32();
						break;
					case 24:
						this.configOfSecs = input.readInt32();
						break;
					case 32:
						this.configOfTimes = input.readInt32();
						break;
					// Unknown fields are skipped and not kept, so they are lost on
					// re-serialization. A false result (an end-group tag) stops parsing.
					default:
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
						break;
				}
			}
		}
	}

	/**
	 * Reply to GetMatchmakingSceneConfigReq: a status code, a message and repeated scene configs
	 * in field 3.
	 */
	final class GetMatchmakingSceneConfigResp extends MessageNano {
		private static volatile GetMatchmakingSceneConfigResp[] _emptyArray;
		public int code;
		public String message;
		public MatchmakingSceneConfig[] sceneConfig;

		public GetMatchmakingSceneConfigResp() {
			clear();
		}

		public static GetMatchmakingSceneConfigResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new GetMatchmakingSceneConfigResp[0];
					}
				}
			}
			return _emptyArray;
		}

		public static GetMatchmakingSceneConfigResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new GetMatchmakingSceneConfigResp(), data);
		}

		public GetMatchmakingSceneConfigResp clear() {
			this.code = 0;
			this.message = "";
			// Starts as the shared empty array rather than null, so reading a fresh instance needs
			// no null check.
			this.sceneConfig = MatchmakingSceneConfig.emptyArray();
			this.cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			int code = this.code;
			int total = size;
			if (code != 0) {
				total = size + CodedOutputByteBufferNano.computeInt32Size(1, code);
			}

			size = total;
			// message must be non-null here. clear() and readString always leave it non-null.
			if (!this.message.equals("")) {
				size = total + CodedOutputByteBufferNano.computeStringSize(2, this.message);
			}

			int result = size;
			// The public array may still be set to null, which writes nothing for field 3.
			if (this.sceneConfig != null) {
				result = size;
				if (this.sceneConfig.length > 0) {
					for (int i = 0; i < this.sceneConfig.length; ++i) {
						MatchmakingSceneConfig config = this.sceneConfig[i];
						total = size;
						// Null elements are skipped both here and in writeTo, so sizes stay
						// consistent with the bytes written.
						if (config != null) {
							total = size + CodedOutputByteBufferNano.computeMessageSize(3, config);
						}

						size = total;
					}

					result = size;
				}
			}

			return result;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			int code = this.code;
			if (code != 0) {
				output.writeInt32(1, code);
			}

			if (!this.message.equals("")) {
				output.writeString(2, this.message);
			}

			if (this.sceneConfig != null && this.sceneConfig.length > 0) {
				for (int i = 0; i < this.sceneConfig.length; ++i) {
					MatchmakingSceneConfig config = this.sceneConfig[i];
					if (config != null) {
						output.writeMessage(3, config);
					}
				}
			}

			super.writeTo(output);
		}

		public static GetMatchmakingSceneConfigResp parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new GetMatchmakingSceneConfigResp()).mergeFrom(input);
		}

		/**
		 * Field 1 is the int32 code (tag 8), and field 2 is the string message (tag 18).
		 */
		@Override
		public GetMatchmakingSceneConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						this.code = input.readInt32();
						break;
					case 18:
						this.message = input.readString();
						break;
					// Field 3 with wire type 2 (3 << 3 | 2 = 26). A run of consecutive elements is
					// read in one pass and appended after any already held, so merging keeps
					// earlier elements.
					case 26: {
						// Counts how many tag-26 entries follow back to back, starting with the
						// one just read, and leaves the input position where it was.
						int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
						MatchmakingSceneConfig[] current = this.sceneConfig;
						int index = current == null ? 0 : current.length;
						// For example, 2 elements already held and 3 on the wire give length 5,
						// and indices 2 to 4 are filled here.
						int length = count + index;
						MatchmakingSceneConfig[] configs = new MatchmakingSceneConfig[length];
						if (index != 0) {
							System.arraycopy(current, 0, configs, 0, index);
						}
						// every element but the last is followed by the tag of the next one
						for (; index < length - 1; ++index) {
							configs[index] = new MatchmakingSceneConfig();
							input.readMessage(configs[index]);
							// Consumes the tag of the next element, which the count above
							// guarantees is 26.
							input.readTag();
						}
						// The last element's following tag is left unread so the outer loop can
						// dispatch it.
						configs[index] = new MatchmakingSceneConfig();
						input.readMessage(configs[index]);
						this.sceneConfig = configs;
						break;
					}
					default:
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
						break;
				}
			}
		}
	}

	/**
	 * Request with no fields. Every field on the wire is skipped, and it serializes to whatever
	 * the base class writes.
	 */
	final class GetMatchmakingSceneConfigReq extends MessageNano {
		private static volatile GetMatchmakingSceneConfigReq[] _emptyArray;

		public GetMatchmakingSceneConfigReq() {
			clear();
		}

		public static GetMatchmakingSceneConfigReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new GetMatchmakingSceneConfigReq[0];
					}
				}
			}
			return _emptyArray;
		}

		public static GetMatchmakingSceneConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new GetMatchmakingSceneConfigReq(), data);
		}

		public static GetMatchmakingSceneConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new GetMatchmakingSceneConfigReq()).mergeFrom(input);
		}

		/**
		 * Reads until end of input or an end-group tag, keeping nothing.
		 */
		@Override
		public GetMatchmakingSceneConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				if (tag == 0) {
					return this;
				}

				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
			}
		}

		public GetMatchmakingSceneConfigReq clear() {
			this.cachedSize = -1;
			return this;
		}
	}

	/**
	 * Reply to RobotMatchAuthorizeModifyReq, with an int32 code and a string message.
	 */
	final class RobotMatchAuthorizeModifyResp extends MessageNano {
		private static volatile RobotMatchAuthorizeModifyResp[] _emptyArray;
		public int code;
		public String message;

		public RobotMatchAuthorizeModifyResp() {
			clear();
		}

		public static RobotMatchAuthorizeModifyResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new RobotMatchAuthorizeModifyResp[0];
					}
				}
			}
			return _emptyArray;
		}

		public static RobotMatchAuthorizeModifyResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new RobotMatchAuthorizeModifyResp(), data);
		}

		public RobotMatchAuthorizeModifyResp clear() {
			this.code = 0;
			this.message = "";
			this.cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			int code = this.code;
			int total = size;
			if (code != 0) {
				total = size + CodedOutputByteBufferNano.computeInt32Size(1, code);
			}

			size = total;
			if (!this.message.equals("")) {
				size = total + CodedOutputByteBufferNano.computeStringSize(2, this.message);
			}

			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			int code = this.code;
			if (code != 0) {
				output.writeInt32(1, code);
			}

			if (!this.message.equals("")) {
				output.writeString(2, this.message);
			}

			super.writeTo(output);
		}

		public static RobotMatchAuthorizeModifyResp parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new RobotMatchAuthorizeModifyResp()).mergeFrom(input);
		}

		@Override
		public RobotMatchAuthorizeModifyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						this.code = input.readInt32();
						break;
					case 18:
						this.message = input.readString();
						break;
					default:
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
						break;
				}
			}
		}
	}

	/**
	 * Carries one bool in field 1. false is the default and is not written.
	 */
	final class RobotMatchAuthorizeModifyReq extends MessageNano {
		private static volatile RobotMatchAuthorizeModifyReq[] _emptyArray;
		public boolean status;

		public RobotMatchAuthorizeModifyReq() {
			clear();
		}

		public static RobotMatchAuthorizeModifyReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new RobotMatchAuthorizeModifyReq[0];
					}
				}
			}
			return _emptyArray;
		}

		public static RobotMatchAuthorizeModifyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new RobotMatchAuthorizeModifyReq(), data);
		}

		public RobotMatchAuthorizeModifyReq clear() {
			this.status = false;
			this.cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			boolean status = this.status;
			int total = size;
			// A bool is one byte after the tag, so true costs 2 bytes here.
			if (status) {
				total = size + CodedOutputByteBufferNano.computeBoolSize(1, status);
			}

			return total;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			boolean status = this.status;
			if (status) {
				output.writeBool(1, status);
			}

			super.writeTo(output);
		}

		public static RobotMatchAuthorizeModifyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new RobotMatchAuthorizeModifyReq()).mergeFrom(input);
		}

		@Override
		public RobotMatchAuthorizeModifyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						this.status = input.readBool();
						break;
					default:
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
						break;
				}
			}
		}

	}

	/**
	 * Reply to RobotMatchAuthorizeReq. Fields 3 and 5 are bools (tags 24 and 40), and field 4 is
	 * the string toast (tag 34).
	 */
	final class RobotMatchAuthorizeResp extends MessageNano {
		private static volatile RobotMatchAuthorizeResp[] _emptyArray;
		public boolean authorizedSwitch;
		public int code;
		public String message;
		public boolean permissionStatus;
		public String toast;

		public RobotMatchAuthorizeResp() {
			clear();
		}

		public static RobotMatchAuthorizeResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new RobotMatchAuthorizeResp[0];
					}
				}
			}
			return _emptyArray;
		}

		public static RobotMatchAuthorizeResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new RobotMatchAuthorizeResp(), data);
		}

		public RobotMatchAuthorizeResp clear() {
			this.code = 0;
			this.message = "";
			this.permissionStatus = false;
			this.toast = "";
			this.authorizedSwitch = false;
			this.cachedSize = -1;
			return this;
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			int value = this.code;
			int total = size;
			if (value != 0) {
				total = size + CodedOutputByteBufferNano.computeInt32Size(1, value);
			}

			size = total;
			if (!this.message.equals("")) {
				size = total + CodedOutputByteBufferNano.computeStringSize(2, this.message);
			}

			boolean flag = this.permissionStatus;
			value = size;
			if (flag) {
				value = size + CodedOutputByteBufferNano.computeBoolSize(3, flag);
			}

			size = value;
			// toast, like message, must be non-null when sizing or writing.
			if (!this.toast.equals("")) {
				size = value + CodedOutputByteBufferNano.computeStringSize(4, this.toast);
			}

			flag = this.authorizedSwitch;
			total = size;
			if (flag) {
				total = size + CodedOutputByteBufferNano.computeBoolSize(5, flag);
			}

			return total;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			int code = this.code;
			if (code != 0) {
				output.writeInt32(1, code);
			}

			if (!this.message.equals("")) {
				output.writeString(2, this.message);
			}

			boolean flag = this.permissionStatus;
			if (flag) {
				output.writeBool(3, flag);
			}

			if (!this.toast.equals("")) {
				output.writeString(4, this.toast);
			}

			flag = this.authorizedSwitch;
			if (flag) {
				output.writeBool(5, flag);
			}

			super.writeTo(output);
		}

		public static RobotMatchAuthorizeResp parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new RobotMatchAuthorizeResp()).mergeFrom(input);
		}

		@Override
		public RobotMatchAuthorizeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						this.code = input.readInt32();
						break;
					case 18:
						this.message = input.readString();
						break;
					case 24:
						this.permissionStatus = input.readBool();
						break;
					case 34:
						this.toast = input.readString();
						break;
					case 40:
						this.authorizedSwitch = input.readBool();
						break;
					default:
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
						break;
				}
			}
		}
	}

	/**
	 * Request with no fields, handled the same way as GetMatchmakingSceneConfigReq.
	 */
	final class RobotMatchAuthorizeReq extends MessageNano {
		private static volatile RobotMatchAuthorizeReq[] _emptyArray;

		public RobotMatchAuthorizeReq() {
			clear();
		}

		public static RobotMatchAuthorizeReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new RobotMatchAuthorizeReq[0];
					}
				}
			}
			return _emptyArray;
		}

		public static RobotMatchAuthorizeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new RobotMatchAuthorizeReq(), data);
		}

		public static RobotMatchAuthorizeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
			return (new RobotMatchAuthorizeReq()).mergeFrom(input);
		}

		@Override
		public RobotMatchAuthorizeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				if (tag == 0) {
					return this;
				}

				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
			}
		}

		public RobotMatchAuthorizeReq clear() {
			this.cachedSize = -1;
			return this;
		}

	}
}
