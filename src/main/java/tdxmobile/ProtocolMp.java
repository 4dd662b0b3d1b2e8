/*
 * Encodes the tick request and decodes its answer with the protobuf runtime's stream classes
 * instead of generated code. Requests are filled through builders and written field by field,
 * skipping zeros and empty strings as proto3 does. Answers are read tag by tag, and unknown fields
 * are skipped. Of the GeneratedMessageV3 subclass only toByteArray's path works, through writeTo
 * and getSerializedSize.
 */
package tdxmobile;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Level-2 quote messages (tick-by-tick request and answer), written by hand in protobuf wire
 * format. Field numbers, in member order:
 * PBPublicReqHead {1 target int32, 2 char_set string};
 * pb_tick2_req {1 head, 2 setcode int32, 3 code string, 4 startxh string, 5 want_num int32, 6 b_reverse int32};
 * pb_tick2_ans {1 setcode int32, 2 code string, 3 max_tic2_seq int64, 4 list_item repeated pb_list};
 * pb_list {1 item repeated string}.
 */
public final class ProtocolMp
{
	private ProtocolMp() {}

	public static final class PBPublicReqHead
	{
		private int mTarget;
		private String mCharSet = "";

		public static Builder newBuilder()
		{
			return new Builder();
		}

		void writeTo(CodedOutputStream out) throws IOException
		{
			// Zero and empty values are left out, so an all-default head encodes to no bytes at
			// all.
			if (mTarget != 0) out.writeInt32(1, mTarget);
			if (!mCharSet.isEmpty()) out.writeString(2, mCharSet);
		}

		public static final class Builder
		{
			private final PBPublicReqHead mMsg = new PBPublicReqHead();

			public Builder setTarget(int v) { mMsg.mTarget = v; return this; }
			public Builder setCharSet(String v) { mMsg.mCharSet = v; return this; }
			/**
			 * build hands back the builder's own message, so setters called after build change the
			 * message already built; the request builder works the same way.
			 */
			public PBPublicReqHead build() { return mMsg; }
		}
	}

	/** Sent through tdxTxEngine.SendL2HqData, which takes a GeneratedMessageV3 and sends toByteArray(). */
	public static final class pb_tick2_req extends GeneratedMessageV3
	{
		private PBPublicReqHead mHead;
		private int mSetcode;
		private String mCode = "";
		private String mStartxh = "";
		private int mWantNum;
		private int mBReverse;

		public static Builder newBuilder()
		{
			return new Builder();
		}

		@Override
		public void writeTo(CodedOutputStream out) throws IOException
		{
			if (mHead != null)
			{
				// The head is encoded into its own buffer first because a length-delimited field
				// needs its size before its bytes.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				CodedOutputStream headOut = CodedOutputStream.newInstance(bos);
				mHead.writeTo(headOut);
				// Without flush the head's bytes can stay in the CodedOutputStream's buffer, and
				// bos would be empty.
				headOut.flush();
				// Bytes use wire type 2, the same encoding as an embedded message; a head that is
				// set is always sent, even with length 0.
				out.writeByteArray(1, bos.toByteArray());
			}
			// Each scalar is left out at 0 or "", so setting a field to its default encodes the
			// same as not setting it.
			if (mSetcode != 0) out.writeInt32(2, mSetcode);
			if (!mCode.isEmpty()) out.writeString(3, mCode);
			if (!mStartxh.isEmpty()) out.writeString(4, mStartxh);
			if (mWantNum != 0) out.writeInt32(5, mWantNum);
			if (mBReverse != 0) out.writeInt32(6, mBReverse);
		}

		@Override
		public int getSerializedSize()
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				CodedOutputStream out = CodedOutputStream.newInstance(bos);
				// Serializes the whole message just to count its bytes; toByteArray sizes its
				// array from this and then calls writeTo again, so the two must agree byte for
				// byte.
				writeTo(out);
				out.flush();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return bos.size();
		}

		// Descriptor, reflection and builders of the protobuf runtime are not used by this message.
		@Override
		protected FieldAccessorTable internalGetFieldAccessorTable() { throw new UnsupportedOperationException(); }
		@Override
		protected Message.Builder newBuilderForType(BuilderParent parent) { throw new UnsupportedOperationException(); }
		@Override
		public Message.Builder newBuilderForType() { throw new UnsupportedOperationException(); }
		@Override
		public Message.Builder toBuilder() { throw new UnsupportedOperationException(); }
		@Override
		public Message getDefaultInstanceForType() { throw new UnsupportedOperationException(); }

		public static final class Builder
		{
			private final pb_tick2_req mMsg = new pb_tick2_req();

			public Builder setHead(PBPublicReqHead.Builder v) { mMsg.mHead = v.build(); return this; }
			public Builder setSetcode(int v) { mMsg.mSetcode = v; return this; }
			public Builder setCode(String v) { mMsg.mCode = v; return this; }
			public Builder setStartxh(String v) { mMsg.mStartxh = v; return this; }
			public Builder setWantNum(int v) { mMsg.mWantNum = v; return this; }
			public Builder setBReverse(int v) { mMsg.mBReverse = v; return this; }
			public pb_tick2_req build() { return mMsg; }
		}
	}

	public static final class pb_tick2_ans
	{
		private int mSetcode;
		private String mCode = "";
		private long mMaxTic2Seq;
		private final ArrayList<pb_list> mListItem = new ArrayList<pb_list>();

		public int getSetcode() { return mSetcode; }
		public String getCode() { return mCode; }
		public long getMaxTic2Seq() { return mMaxTic2Seq; }
		public int getListItemCount() { return mListItem.size(); }
		public pb_list getListItem(int i) { return mListItem.get(i); }

		public static pb_tick2_ans parseFrom(byte[] data) throws InvalidProtocolBufferException
		{
			pb_tick2_ans ans = new pb_tick2_ans();
			try {
				CodedInputStream in = CodedInputStream.newInstance(data);
				// readTag returns 0 at the end of the input, which ends the loop.
				for (int tag = in.readTag(); tag != 0; tag = in.readTag())
				{
					// The field number is tag >>> 3: tag 34 is field 4 with wire type 2, one list
					// row.
					switch (WireFormat.getTagFieldNumber(tag))
					{
					// A scalar field that appears twice keeps its last value, while each field 4
					// entry appends one row in arrival order.
					case 1: ans.mSetcode = in.readInt32(); break;
					case 2: ans.mCode = in.readString(); break;
					case 3: ans.mMaxTic2Seq = in.readInt64(); break;
					case 4: ans.mListItem.add(pb_list.parseFrom(in.readByteArray())); break;
					default: in.skipField(tag); break;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Protobuf errors pass through unchanged; this catch must come before the
				// IOException one, because InvalidProtocolBufferException is its subclass.
				throw e;
			} catch (IOException e) {
				// Other I/O errors, such as those from pb_list.parseFrom, are wrapped so that
				// callers deal with one exception type.
				throw new InvalidProtocolBufferException(e.getMessage());
			}
			return ans;
		}
	}

	public static final class pb_list
	{
		private final ArrayList<String> mItem = new ArrayList<String>();

		public String getItem(int i) { return mItem.get(i); }

		static pb_list parseFrom(byte[] data) throws IOException
		{
			pb_list list = new pb_list();
			CodedInputStream in = CodedInputStream.newInstance(data);
			for (int tag = in.readTag(); tag != 0; tag = in.readTag())
			{
				// Only field 1 is kept, one string per occurrence in arrival order; anything else
				// is skipped.
				if (WireFormat.getTagFieldNumber(tag) == 1)
					list.mItem.add(in.readString());
				else
					in.skipField(tag);
			}
			return list;
		}
	}
}
