/*
 * One protocol frame held as public fields: header, length, sequence number, protocol type and ID,
 * char payload, checksum and end marker. The frame-set classes build their constants from
 * setMarkers() and copy(). FrameProcessor passes on only frames whose bytes begin 0x89 0x56 and
 * end 0xB5 0x3A, the little-endian bytes of the two marker values. It implements Parcelable, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package app.ble.frame;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.Arrays;

public class DataFrame implements Parcelable {
    /**
     * Parcelable needs this static CREATOR to rebuild frames; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<DataFrame> CREATOR = new Creator<DataFrame>() {
        @Override
        public DataFrame createFromParcel(Parcel source) {
            return new DataFrame(source);
        }

        @Override
        public DataFrame[] newArray(int size) {
            return new DataFrame[size];
        }
    };
    /** 帧头 */
    public char frameHeader;
    /** 帧长度 */
    public char frameLen;
    /** 帧序号 */
    public long frameNum;
    /** 协议类型 */
    public char protocolType;
    /** 功能类型 */
    public char protocolID;
    /** 数据包 */
    public char[] payload;
    /** 校验和 */
    public char checkSum;
    /** 帧尾 */
    public char frameEnd;

    public DataFrame() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Each char field comes back from an int by a
     * cast, so a change to one side's order or types breaks the other.
     */
    public DataFrame(Parcel in) {
        this.frameHeader = (char) in.readInt();
        this.frameLen = (char) in.readInt();
        this.frameNum = in.readLong();
        this.protocolType = (char) in.readInt();
        this.protocolID = (char) in.readInt();
        this.payload = in.createCharArray();
        this.checkSum = (char) in.readInt();
        this.frameEnd = (char) in.readInt();
    }

    /**
     * The payload array is duplicated, so editing the copy's array leaves the source intact. A
     * null or zero-length payload becomes null; for example new char[0] copies as null.
     */
    public DataFrame copy() {
        DataFrame newFrame = new DataFrame();
        newFrame.frameHeader = this.frameHeader;
        newFrame.frameLen = this.frameLen;
        newFrame.frameNum = this.frameNum;
        newFrame.protocolType = this.protocolType;
        newFrame.protocolID = this.protocolID;
        newFrame.payload = (this.payload != null && this.payload.length > 0) ? Arrays.copyOf(this.payload, this.payload.length) : null;
        newFrame.checkSum = this.checkSum;
        newFrame.frameEnd = this.frameEnd;

        return newFrame;
    }

    /** 设置帧头、帧尾 */
    public DataFrame setMarkers() {
        // Written little-endian, these give the bytes 89 56 and B5 3A.
        this.frameHeader = 0x5689;
        this.frameEnd = 0x3AB5;
        return this;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "DataFrame{" +
                "frameHeader=0x" + DataHelper.charToHex(frameHeader) +
                ", frameLen=0x" + DataHelper.charToHex(frameLen) +
                ", frameNum=0x" + DataHelper.longToHex(frameNum) +
                ", protocolType=0x" + DataHelper.charToHex(protocolType) +
                ", protocolID=0x" + DataHelper.charToHex(protocolID) +
                ", payload=" + "HEX" + DataHelper.charsToHex(payload) +
                ", checkSum=0x" + DataHelper.charToHex(checkSum) +
                ", frameEnd=0x" + DataHelper.charToHex(frameEnd) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Chars are widened to int here and narrowed back by the Parcel constructor.
        dest.writeInt(this.frameHeader);
        dest.writeInt(this.frameLen);
        dest.writeLong(this.frameNum);
        dest.writeInt(this.protocolType);
        dest.writeInt(this.protocolID);
        dest.writeCharArray(this.payload);
        dest.writeInt(this.checkSum);
        dest.writeInt(this.frameEnd);
    }
}
