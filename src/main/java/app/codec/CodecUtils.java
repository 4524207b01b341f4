/*
 * Groups hex conversion, a bit-level header parser with a matching 7-byte header writer, and small
 * adapters for the implemented interfaces. writeHeader writes two fixed bytes, the 0xFFFF escape
 * and a 24-bit size, which is the extended layout parseHeader reads back. parseHeader turns the
 * header fields into an AudioFormatInfo of sample rate, a length that includes the header bytes,
 * and a per-frame size looked up in FRAME_SIZE_TABLE. Both hex encoders share the static digit
 * tables, and three independent instances are built when the class loads.
 */
package app.codec;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import flags.Component;
import flags.Logger;
import flags.Registry;
import flags.ServiceHost;

import callbacks.Lifecycle;
import callbacks.Listener;

import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.crypto.tink.subtle.EngineWrapper;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import ads.AudioFormatInfo;
import ads.Closeable;
import ads.EmptyHolder;
import ads.Provider2;
import ads.Sink;

import services.AppServices;

public final class CodecUtils implements Component, Provider2, EngineWrapper, Sink, Lifecycle {
    /**
     * Not set by the static initializer, so it stays null until some code assigns it.
     */
    public static CodecUtils current;
    public static final CodecUtils HELPER;
    public static final CodecUtils INSTANCE;
    public static final CodecUtils REUSABLE;
    public static final int[] defaultAttrs;
    public static final char[] HEX_LOWER;
    public static final char[] HEX_UPPER;
    /**
     * Indexed by parseHeader's 4-bit rate field; with 14 entries, only indices 0 to 13 are valid,
     * so at 48000 Hz codes 14 and 15 leave the size at 0.
     */
    public static final int[] FRAME_SIZE_TABLE;
    public static final EmptyHolder emptyHolder;

    static
    {
        INSTANCE = new CodecUtils();
        HEX_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        HEX_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        HELPER = new CodecUtils();
        REUSABLE = new CodecUtils();
        defaultAttrs = new int[]{R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor};
        FRAME_SIZE_TABLE = new int[]{2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
        emptyHolder = new EmptyHolder(0);
    }

    public CodecUtils() {
    }

    /**
     * The ServiceHost argument is ignored.
     */
    public CodecUtils(ServiceHost p0) {
        // NoOp
    }

    /**
     * reset(7) sets a 7-byte limit before the bytes go straight into the backing array; only the
     * low 24 bits of pictureSize are kept, big-endian, so 0x012345 becomes 0x01, 0x23, 0x45.
     */
    public static void writeHeader(int pictureSize, ParsableByteArray bw)
    {
        bw.reset(7);
        byte[] data = bw.getData();
        data[0] = (byte)0xAC;
        data[1] = (byte)0x40;
        data[2] = (byte)0xFF;
        data[3] = (byte)0xFF;
        data[4] = (byte) ((pictureSize >> 16) & 0xFF);
        data[5] = (byte) ((pictureSize >> 8) & 0xFF);
        data[6] = (byte) (pictureSize & 0xFF);
    }

    /**
     * Each byte is masked to 0 to 255 and split into two nibbles, so (byte) -1 becomes 255 and
     * gives "ff"; an empty array gives "".
     */
    public static String toHexLower(byte[] bytes) {
        int len = bytes.length;
        char[] chars = new char[len + len];
        for (int i = 0, i2 = 0; i < bytes.length; i++) {
            int k = bytes[i] & 0xFF;
            chars[i2++] = HEX_LOWER[k >>> 4];
            chars[i2++] = HEX_LOWER[k & 0x0F];
        }
        return new String(chars);
    }


    /**
     * Same nibble split as toHexLower but with uppercase digits, so {0x0A} gives "0A".
     */
    public static String toHexUpper(byte[] bytes) {
        int len = bytes.length;
        StringBuilder sb = new StringBuilder(len + len);
        for (int i = 0; i < len; i++) {
            sb.append(HEX_UPPER[(bytes[i] & 0xF0) >>> 4]);
            sb.append(HEX_UPPER[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Decodes two characters per byte, so "0aff" gives {10, -1}; a pair that is not hexadecimal
     * makes Integer.parseInt throw NumberFormatException.
     */
    public static byte[] fromHex(String data) {
        int len = data.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("Hex string has odd number of characters");
        }
        byte[] bytes = new byte[len / 2];
        for (int i = 0, i2 = 0; i < len; ) {
            // The substring start is evaluated before i += 2 runs, so each pass reads characters i
            // and i+1 and then moves i forward by 2.
            bytes[i2++] = (byte) Integer.parseInt(data.substring(i, i += 2), 16);
        }
        return bytes;
    }


    /**
     * Reads fields in a fixed order from the reader's current position, so the reader must be at
     * the header's first bit and each read depends on the ones before it.
     */
    public static AudioFormatInfo parseHeader(ParsableBitArray reader)
    {
        int sync = reader.readBits(16);
        int headerSize = 4;
        int frames = reader.readBits(16);
        // 0xFFFF marks an extended 24-bit size field
        if (frames == 0xFFFF)
        {
            frames =  reader.readBits(24);
            headerSize = 7;
        }
        // The header bytes are added to the length; for example, a 16-bit field of 256 gives 260,
        // and an escaped 24-bit value of 65536 gives 65543.
        frames += headerSize;
        // A sync value of 0xAC41 adds 2 more, so the 260 from the example above becomes 262.
        if (sync == 0xAC41) { frames += 2; }


        int sampleFreqId = reader.readBits(2);
        // For code 3, 2-bit groups are read and discarded as long as each group's trailing bit is
        // set.
        if (sampleFreqId == 3)
        {
            do
            {
                reader.readBits(2);

            }
            while (reader.readBit());
        }

        // This 10-bit value is used only for the modulo-5 adjustment of the 48000 Hz frame size.
        int frames2 = reader.readBits(10);

        if (reader.readBit())
        {
            int ubLevel = reader.readBits(3);
            if (ubLevel > 0) {reader.skipBits(2);}
        }

        int sampleFreq = 0;
        boolean hsf = reader.readBit();
        // A clear bit selects 44100 Hz and a set bit selects 48000 Hz.
        if (true != hsf) {sampleFreq = 44100;}
        else {sampleFreq = 48000;}

        int mrate = reader.readBits(4);
        int size = 0;
        // At 44100 Hz only rate code 13 gives a size; every other code leaves it at 0.
        if(sampleFreq == 44100 && mrate == 13)
        {
            size = FRAME_SIZE_TABLE[13];
        }
        else if (sampleFreq == 48000 && mrate < FRAME_SIZE_TABLE.length)
        {
            size = FRAME_SIZE_TABLE[mrate];
            // Some rate codes gain one extra unit depending on the 10-bit value mod 5; for
            // example, mrate 8 with a value of 7 gives 7 % 5 = 2, so 800 becomes 801.
            switch(frames2 % 5)
            {
                case 0:
                    break;
                case 1:
                    if (mrate == 3 || mrate == 8) { ++size; }
                    break;
                case 2:
                    if (mrate == 8 || mrate == 11) { ++size; }
                    break;
                case 3:
                    if (mrate == 3 || mrate == 8) { ++size; }
                    break;
                case 4:
                    if (mrate == 3 || mrate == 8 || mrate == 11){ ++size; }
                    break;
                default:
                    break;
            }
        }
        return new AudioFormatInfo(sampleFreq, frames, size);
    }




    @Override
    public Object getInstance(String str, Provider provider) throws NoSuchAlgorithmException {
        // A null provider makes the lookup use the default provider search; otherwise the given
        // provider is used.
        return provider == null ? KeyPairGenerator.getInstance(str) : KeyPairGenerator.getInstance(str, provider);
    }

    @Override
    public void onReceive(Listener listener) {
    }

    /**
     * Throws ClassCastException unless obj is an ads.Closeable.
     */
    @Override
    public void release(Object obj) {
        ((Closeable) obj).close();
    }

    /**
     * Reads the value each time from the current AppServices instance; nothing is cached here.
     */
    @Override
    public Object obtainConfig() {
        Logger logger = Registry.logger;
        return AppServices.instance.get().getValue();
    }
}
