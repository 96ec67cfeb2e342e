/*
 * Growable byte buffer. cat appends bytes, growing the capacity when needed, and getArray returns
 * exactly the bytes appended so far.
 */
package cn.belletor.cig.uair2.tts;

public class ByteArray {

	private byte[] data;

	private int length;

	public ByteArray() {
		length = 0;
		data = new byte[length];
	}

	public ByteArray(byte[] dataArray) {
		data = dataArray;
		length = dataArray.length;
	}

	public int getLength() {
		return length;
	}

	public void cat(byte[] dataArray) {
		cat(dataArray, 0, dataArray.length);
	}

	public void cat(byte[] dataArray, int offset, int len) {
		if (length + len > data.length) {
			// The new capacity is twice the larger of the old capacity and len, which always fits
			// length + len; for example, a full capacity of 8 plus len 3 gives 16.
			byte[] tmpBuffer = new byte[Math.max(data.length, len) << 1];
			System.arraycopy(data, 0, tmpBuffer, 0, length);
			System.arraycopy(dataArray, offset, tmpBuffer, length, len);
			data = tmpBuffer;
		} else {
			System.arraycopy(dataArray, offset, data, length, len);
		}
		length += len;
	}

	public byte[] getArray() {
		byte[] tmpBuffer = data;
		// Trims to length and keeps the trimmed array; when the buffer is already full, the
		// internal array itself is returned.
		if (length < tmpBuffer.length) {
			tmpBuffer = new byte[length];
			System.arraycopy(data, 0, tmpBuffer, 0, length);
			data = tmpBuffer;
		}
		return tmpBuffer;
	}

}
