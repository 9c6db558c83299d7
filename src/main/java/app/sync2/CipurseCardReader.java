/*
 * Exchanges raw APDU commands with a contactless card over IsoDep. checkCipurseSupport must run
 * first: it reopens the connection, stores uid and sessionKey from a file read, and reports
 * whether an application select succeeds. The other methods reuse the isoDep it leaves connected.
 * Every failure is mapped to ApiException, with -21 for exchange or status errors and -22 for
 * performMutualAuth.
 */
package app.sync2;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.util.Arrays;

import animation.CardWidgetUpdater;
import app.errors.ApiException;
import kotlin.ranges.IntRange;
import app.settings.ByteCodec;
import app.settings.ByteUtils;
import app.settings.DebugLog;
import kotlin.collections.ArraysKt;

/**
 * Класс для взаимодействия с транспортными картами Cipurse через NFC (IsoDep).
 * Выполняет обмен APDU-командами с картой.
 *
 * @property isoDep Интерфейс для низкоуровневого обмена данными с картой.
 * @property uid Уникальный идентификатор карты.
 * @property sessionKey Байты 8–23 ответа на чтение файла карты.
 */
public final class CipurseCardReader {

    /**
     * Интерфейс для низкоуровневого обмена данными с картой.
     */
    public IsoDep isoDep;

    /**
     * Уникальный идентификатор карты.
     */
    public byte[] uid;

    /**
     * Байты 8–23 ответа на чтение файла карты.
     */
    public byte[] sessionKey;

    /**
     * Returns true only when the last reply ends in 90 00. Every exception, a tag without IsoDep,
     * or a too-short reply yields false.
     */
    public final Boolean checkCipurseSupport(final Tag tag) {
        try {
            // Closes any earlier connection first so that a new tag replaces it; errors from close
            // are ignored.
            if (isoDep != null) {
                try {
                    isoDep.close();
                } catch (Exception ignore) {}
            }
            DebugLog.logIf("Cipurse", "START CHECK CIPURSE SUPPORT 1", false);
            isoDep = IsoDep.get(tag);

            DebugLog.logIf("Cipurse", "START CHECK CIPURSE SUPPORT 2", false);
            if (isoDep != null) {
                isoDep.connect();
            }
            DebugLog.logIf("Cipurse", "START CHECK CIPURSE SUPPORT 3", false);
            if (isoDep != null) {
                // Each transceive may wait up to 15000 ms.
                isoDep.setTimeout(15000);
            }
            DebugLog.logIf("Cipurse", "START CHECK CIPURSE SUPPORT 4", false);
            if (isoDep != null && isoDep.isConnected()) {
                DebugLog.logIf("Cipurse", "START CHECK CIPURSE SUPPORT 5", false);
                try {
                    isoDep.transceive(ByteCodec.hexToBytes("00A40000023F00"));
                    DebugLog.logIf("Cipurse", "START CHECK CIPURSE SUPPORT 6", false);
                    isoDep.transceive(ByteCodec.hexToBytes("00A40000022FF7"));
                    DebugLog.logIf("Cipurse", "START CHECK CIPURSE SUPPORT 7", false);
                    byte[] response = isoDep.transceive(ByteCodec.hexToBytes("00B0000000"));
                    DebugLog.logIf("Cipurse", "START CHECK CIPURSE SUPPORT 8", false);

                    // The read reply needs at least 24 bytes. uid takes byte 8 and bytes 10 to 15,
                    // which is seven bytes with 9 skipped. sessionKey takes the inclusive range
                    // 8..23, which is sixteen bytes. A shorter reply throws, and the method
                    // returns false.
                    uid = new byte[] {response[8], response[10], response[11], response[12], response[13], response[14], response[15]};
                    DebugLog.logIf("Cipurse", "START CHECK CIPURSE SUPPORT 9", false);
                    sessionKey = ArraysKt.sliceArray(response, new IntRange(8, 23));
                    DebugLog.logIf("Cipurse UID", ByteUtils.toHex(uid), false);

                    DebugLog.logIf("Cipurse", "SELECT AID", false);
                    byte[] aidResponse = isoDep.transceive(ByteCodec.hexToBytes("00A404000DFF00FF554D0043415244000002"));
                    DebugLog.logIf("Cipurse", "SELECT AID RESULT = " + ByteUtils.toHex(aidResponse), false);
                    // Only the two trailing status bytes are compared, and a reply shorter than
                    // two bytes throws, which gives false.
                    return Arrays.equals(new byte[] {aidResponse[aidResponse.length - 2], aidResponse[aidResponse.length - 1]}, ByteCodec.hexToBytes("9000"));
                } catch (Exception e) {
                    return false;
                }
            }
            else {
                DebugLog.logIf("Cipurse", "START CHECK CIPURSE SUPPORT err5", false);
            }
        } catch (Exception e) {}

        return false;
    }

    /**
     * Returns the raw reply with its status bytes unchecked. A transport failure, or an isoDep
     * that was never connected, becomes ApiException(-21).
     */
    public final Object getChallenge() throws ApiException {
        byte[] response;
        try {
            response = isoDep.transceive(ByteCodec.hexToBytes("0084000016"));
        } catch (Exception ignore) {
            throw new ApiException(-21);
        }
        return response;
    }

    public final Object transceiveChecked(final byte[] command) throws ApiException {
        try {
            ByteUtils.toHex(command);
            byte[] response = isoDep.transceive(command);
            ByteUtils.toHex(response);
            // A reply not ending in 90 00 is rejected. That exception is caught below and replaced
            // by a new one with the same code.
            if (!Arrays.equals(new byte[] {response[response.length - 2], response[response.length - 1]}, ByteCodec.hexToBytes("9000"))) {
                throw new ApiException(-21);
            }
            return response;
        } catch (Exception e) {
            throw new ApiException(-21);
        }
    }

    /**
     * Sends three commands that differ only in one parameter: 3*idx+1, 3*idx+2 and 3*idx+3. For
     * example, idx 2 gives 7, 8 and 9. Each number is formatted by toEvenLengthUpperHex.
     */
    public final Object readCardData(final int idx) throws ApiException {
        String response0;
        String response1;
        String response2;
        try {
            response0 = ByteUtils.toHex(isoDep.transceive(ByteCodec.hexToBytes("04B2" + CardWidgetUpdater.toEvenLengthUpperHex(1 + idx * 3) + "0C02051000")));
            response1 = ByteUtils.toHex(isoDep.transceive(ByteCodec.hexToBytes("04B2" + CardWidgetUpdater.toEvenLengthUpperHex(2 + idx * 3) + "0C02051000")));
            response2 = ByteUtils.toHex(isoDep.transceive(ByteCodec.hexToBytes("04B2" + CardWidgetUpdater.toEvenLengthUpperHex(3 + idx * 3) + "0C02051000")));
            // The replies are joined in order through hex, and each keeps its own unchecked status
            // bytes.
            return ByteCodec.hexToBytes(response0 + response1 + response2);
        } catch (Exception e) {
            throw new ApiException(-21);
        }
    }

    /**
     * Splits authData into three 31-byte chunks, 0..30, 31..61 and 62..92, so it needs at least 93
     * bytes; bytes after 92 are ignored. Each chunk is sent only if the previous reply ended in 90
     * 00.
     */
    public final Boolean performMutualAuth(final byte[] authData) throws ApiException {
        try {
            byte[] bytes0 = ArraysKt.sliceArray(authData, new IntRange(0, 30));
            byte[] bytes1 = ArraysKt.sliceArray(authData, new IntRange(31, 61));
            byte[] bytes2 = ArraysKt.sliceArray(authData, new IntRange(62, 92));

            byte[] response0 = isoDep.transceive(bytes0);
            ByteUtils.toHex(bytes0);
            ByteUtils.toHex(response0);
            if (Arrays.equals(new byte[] {response0[response0.length - 2], response0[response0.length - 1]}, ByteCodec.hexToBytes("9000"))) {
                byte[] response1 = isoDep.transceive(bytes1);
                ByteUtils.toHex(bytes1);
                ByteUtils.toHex(response1);
                if (Arrays.equals(new byte[] {response1[response1.length - 2], response1[response1.length - 1]}, ByteCodec.hexToBytes("9000"))) {
                    byte[] response2 = isoDep.transceive(bytes2);
                    ByteUtils.toHex(bytes2);
                    ByteUtils.toHex(response2);
                    if (Arrays.equals(new byte[] {response2[response2.length - 2], response2[response2.length - 1]}, ByteCodec.hexToBytes("9000"))) {
                        return true;
                    }
                }
            }
            // A bad status, like any exception, ends in ApiException(-22), so the method either
            // returns true or throws.
            throw new ApiException(-22);
        } catch (Exception ignore) {
            throw new ApiException(-22);
        }
    }
}
