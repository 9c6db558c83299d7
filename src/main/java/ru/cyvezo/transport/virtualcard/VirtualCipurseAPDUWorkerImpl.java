/*
 * Emulates a contactless card by answering command APDUs one at a time. processAPDU sorts each
 * command by its leading bytes and hands it to a handler. The handler returns response data
 * followed by a status word, or an error status word alone. Fields on this object carry a session
 * across commands: a master file select loads the card and its VUID, and a service or PACS select
 * switches mode. A challenge stores the terminal and card randoms, and a matching auth enables
 * updates until finish, a new challenge or auth, or a master file or application select. Card data
 * is read from and written back through the card worker, while progress goes out through
 * AppHelper.postStatus and flags on App.
 */
package ru.cyvezo.transport.virtualcard;

import androidx.work.impl.utils.i_2;

import animation.CardWidgetUpdater;

import app.core.AppHelper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.R;

import app.settings.ByteCodec;
import app.settings.ByteUtils;
import app.settings.Settings;
import app.settings.UiUtils;

import kotlin.collections.ArraysKt;

public final class VirtualCipurseAPDUWorkerImpl implements VirtualCipurseAPDUWorker {
    /**
     * Never assigned in this class, so it keeps Java's default of 0 and getCARD_WAIT returns 0.
     */
    private int CARD_WAIT;
    private final VirtualCipurseCardWorker cardWorker;
    private final VirtualCipurseCryptoWorker cryptoWorker;
    /**
     * Card currently served; updateFile replaces it with a new VirtualCard object rather than
     * modifying it.
     */
    private VirtualCard mCard;
    /**
     * Card random: 22 bytes from SecureRandom made in challenge and fed to calcCT when auth checks
     * the terminal's cryptogram.
     */
    private byte[] mPR;
    /**
     * Terminal random: bytes 5 to 26 of the last challenge APDU, passed to calcCP.
     */
    private byte[] mTR;
    /**
     * Taken from the master file on a successful master file select and kept until the next one;
     * generateIdInfo needs at least 7 bytes of it.
     */
    private byte[] mVUID;
    /**
     * Set once an update command passes the mode and auth checks; while set, reading the value
     * record file does not mark the card as presented.
     */
    private boolean cardUpdate;
    /**
     * Set only by selecting the ID info file in PACS mode, and required by the PACS read.
     */
    private boolean idInfoSelected = false;
    /**
     * True after selecting the PACS application; then challenge, auth and update are refused and
     * reads only serve the ID info.
     */
    private boolean pacsMode = false;
    /**
     * True only after auth matches the terminal cryptogram; cleared by challenge, by each auth
     * attempt, by finish and by master file or application selects.
     */
    private boolean authenticated = false;
    /**
     * Status codes passed to AppHelper.postStatus as commands are read, written, rejected or
     * finished.
     */
    private final int CARD_WRITE = 2;
    private final int CARD_READ = 1;
    private final int CARD_DISABLE = -1;
    private final int CARD_ERROR = -2;
    private final int CARD_SUCCESS = 3;

    public VirtualCipurseAPDUWorkerImpl(VirtualCipurseCardWorker cardWorker, VirtualCipurseCryptoWorker cryptoWorker) {
        this.cardWorker = cardWorker;
        this.cryptoWorker = cryptoWorker;
    }

    /**
     * Tests the service prefix on 4 bytes, then the full master file select on 7, then the file
     * prefix on 5. An APDU shorter than 7 bytes that misses the service prefix throws at the
     * second copy and the catch returns false, so the file prefix is only tested on APDUs of 7
     * bytes or more.
     */
    private final boolean isSelectCmd(byte[] byteArray) {
        try {
            if (!Arrays.equals(ArraysKt.copyOfRange(byteArray, 0, 4), VirtualCipurseAPDUConst.INSTANCE.getSELECT_SERVICE_PREFIX()) && !Arrays.equals(ArraysKt.copyOfRange(byteArray, 0, 7), VirtualCipurseAPDUConst.INSTANCE.getSELECT_MF())) {
                if (!Arrays.equals(ArraysKt.copyOfRange(byteArray, 0, 5), VirtualCipurseAPDUConst.INSTANCE.getSELECT_FILE_PREFIX())) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Matches the first two bytes only, against the record read prefix and both binary read
     * prefixes; readFile then tells the exact command apart.
     */
    private final boolean isReadFileCmd(byte[] apdu) {
        if (!Arrays.equals(ArraysKt.copyOfRange(apdu, 0, 2), VirtualCipurseAPDUConst.INSTANCE.getREAD_LF_PREFIX())) {
            if (!Arrays.equals(ArraysKt.copyOfRange(apdu, 0, 2), VirtualCipurseAPDUConst.INSTANCE.getREAD_BF_PREFIX())) {
                if (!Arrays.equals(ArraysKt.copyOfRange(apdu, 0, 2), VirtualCipurseAPDUConst.INSTANCE.getREAD_BF_PREFIX_00())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Two-byte match, like the read test; updateFile checks the rest of the command.
     */
    private final boolean isUpdateFileCmd(byte[] apdu) {
        if (!Arrays.equals(ArraysKt.copyOfRange(apdu, 0, 2), VirtualCipurseAPDUConst.INSTANCE.getUPDATE_LF_PREFIX())) {
            if (!Arrays.equals(ArraysKt.copyOfRange(apdu, 0, 2), VirtualCipurseAPDUConst.INSTANCE.getUPDATE_BF_PREFIX())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The length check stops copyOfRange from throwing on short APDUs; challenge, auth and finish
     * share this 5-byte match.
     */
    private final boolean isChallengeCmd(byte[] apdu) {
        return apdu.length >= 5 && Arrays.equals(ArraysKt.copyOfRange(apdu, 0, 5), VirtualCipurseAPDUConst.INSTANCE.getCHALLENGE_PREFIX());
    }

    private final boolean isAuthCmd(byte[] apdu) {
        return apdu.length >= 5 && Arrays.equals(ArraysKt.copyOfRange(apdu, 0, 5), VirtualCipurseAPDUConst.INSTANCE.getAUTH_PREFIX());
    }

    private final boolean isFinishCmd(byte[] apdu) {
        return apdu.length >= 5 && Arrays.equals(ArraysKt.copyOfRange(apdu, 0, 5), VirtualCipurseAPDUConst.INSTANCE.getFINISH_PREFIX());
    }

    /**
     * A master file select loads and vets the card, and an application select only switches mode
     * and resets the session flags. The ID info file select is accepted only in PACS mode. Any
     * other select, or any exception, posts CARD_ERROR and returns ERROR.
     */
    private final byte[] select(byte[] apdu) {
        byte[] digitalCardAppHexId;
        // A new card check is required when no operation is running or the last one has ended
        int currentOpStatus = App.currentOpStatus;
        if (currentOpStatus == 3 || currentOpStatus <= 0) {
            App.cardCheckPending = true;
        }
        AppHelper.postStatus(this.CARD_READ);
        try {
            // Only the first 7 bytes are compared, so anything after them is ignored.
            if (Arrays.equals(ArraysKt.copyOfRange(apdu, 0, 7), VirtualCipurseAPDUConst.INSTANCE.getSELECT_MF())) {
                initCard();
                // On failure mVUID, the card check flag and the session flags keep their previous
                // values.
                if (checkCardAvailable(this.mCard)) {
                    VirtualCard virtualCard = this.mCard;
                    this.mVUID = getVUIDFromMF(virtualCard.getFile3F00());
                    // With the flag cleared, later master file selects pass checkCardAvailable at
                    // once until cardCheckPending is set again.
                    App.cardCheckPending = false;
                    this.idInfoSelected = false;
                    this.authenticated = false;
                    VirtualCard virtualCard2 = this.mCard;
                    return successData(virtualCard2.getFile3F00().getData());
                }
                AppHelper.postStatus(this.CARD_ERROR);
                return VirtualCipurseStatusWord.INSTANCE.getERROR();
            }
            // Every select other than the master file resets this, even one that ends in ERROR, so
            // a later value record read can mark the card as presented again.
            this.cardUpdate = false;
            // Region 43 uses a different application identifier resource; both are stored as hex
            // strings.
            if (Settings.region == 43) {
                String string = AppHelper.getAppContext().getString(R.string.VIRTUAL_AID_ADDITIONAL_01);
                digitalCardAppHexId = ByteCodec.hexToBytes(string);
            } else {
                String string2 = AppHelper.getAppContext().getString(R.string.VIRTUAL_AID);
                digitalCardAppHexId = ByteCodec.hexToBytes(string2);
            }
            // The whole APDU must equal prefix, encoded AID length and AID exactly, so a trailing
            // Le byte or any extra byte makes it fall through to the PACS and file checks.
            if (Arrays.equals(apdu, ArraysKt.plus(ArraysKt.plus(VirtualCipurseAPDUConst.INSTANCE.getSELECT_SERVICE_PREFIX(), ByteCodec.hexToBytes(CardWidgetUpdater.toEvenLengthUpperHex(digitalCardAppHexId.length))), digitalCardAppHexId))) {
                // The lifecycle tracker loads the selected card first; initCard then replaces
                // mCard only when it is null or the worker reports its value invalid.
                App.lifecycleTracker.loadSelectedVirtualCard();
                initCard();
                this.pacsMode = false;
                this.authenticated = false;
                this.idInfoSelected = false;
                return VirtualCipurseStatusWord.INSTANCE.getSUCCESS();
            }
            String string3 = AppHelper.getAppContext().getString(R.string.PACS_AID);
            byte[] hexToBytes = ByteCodec.hexToBytes(string3);
            if (Arrays.equals(apdu, ArraysKt.plus(ArraysKt.plus(VirtualCipurseAPDUConst.INSTANCE.getSELECT_SERVICE_PREFIX(), ByteCodec.hexToBytes(CardWidgetUpdater.toEvenLengthUpperHex(hexToBytes.length))), hexToBytes))) {
                this.pacsMode = true;
                this.authenticated = false;
                this.idInfoSelected = false;
                return VirtualCipurseStatusWord.INSTANCE.getSUCCESS();
            }
            if (this.pacsMode && Arrays.equals(ArraysKt.copyOfRange(apdu, 0, 7), ArraysKt.plus(VirtualCipurseAPDUConst.INSTANCE.getSELECT_FILE_PREFIX(), VirtualCipurseAPDUConst.INSTANCE.getFID_ID_INFO()))) {
                this.idInfoSelected = true;
                return VirtualCipurseStatusWord.INSTANCE.getSUCCESS();
            }
            AppHelper.postStatus(this.CARD_ERROR);
            return VirtualCipurseStatusWord.INSTANCE.getERROR();
        } catch (Exception e) {
            AppHelper.postStatus(this.CARD_ERROR);
            return VirtualCipurseStatusWord.INSTANCE.getERROR();
        }
    }

    /**
     * Accepted only outside PACS mode and after a successful auth. The card id is recorded and
     * CARD_WRITE posted before the command format is checked, so a malformed update still leaves
     * those marks.
     */
    private final byte[] updateFile(byte[] apdu) {
        try {
            if (this.pacsMode || !this.authenticated) {
                throw new Exception();
            }
            this.cardWorker.putToUpdatedCardList(this.mCard.getVid());
            AppHelper.postStatus(this.CARD_WRITE);
            this.cardUpdate = true;
            if (Arrays.equals(ArraysKt.copyOfRange(apdu, 0, 6), VirtualCipurseAPDUConst.INSTANCE.getUPDATE_IDF_PREFIX())) {
                // The body, from byte 6 to the end, becomes the new file 5F02; the vid, expiry
                // date, token, type and the other files are carried over, and the two nulls are
                // passed as they stand.
                VirtualCard virtualCard = new VirtualCard(this.mCard.getVid(), null, null, this.mCard.getExpDate(), this.mCard.getFile3F00(), this.mCard.getFile5F01(), new BinaryFile(ArraysKt.copyOfRange(apdu, 6, apdu.length)), this.mCard.getFile5F03(), this.mCard.getToken(), this.mCard.getType());
                // Persisted before mCard is swapped, so if updateCard throws, the served card
                // stays unchanged and ERROR is returned.
                this.cardWorker.updateCard(virtualCard);
                this.mCard = virtualCard;
                return VirtualCipurseStatusWord.INSTANCE.getSUCCESS();
            }
            if (!Arrays.equals(ArraysKt.copyOfRange(apdu, 3, 6), VirtualCipurseAPDUConst.INSTANCE.getUPDATE_IMAGE_POSTFIX())) {
                AppHelper.postStatus(this.CARD_ERROR);
                return VirtualCipurseStatusWord.INSTANCE.getERROR();
            }
            // The record number is 1-based and signed: apdu[2] = 2 replaces index 1, while 0 or
            // any byte of 0x80 and above gives a negative index and RECORD_NOT_FOUND.
            int recordIndex = apdu[2] - 1;
            if (recordIndex >= 0 && recordIndex < this.mCard.getFile5F01().getRecords().size()) {
                int index = 0;
                Iterable records = this.mCard.getFile5F01().getRecords();
                // Copies the records into a new list and swaps in the APDU body at the chosen
                // index, so the old record list is not modified.
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(records, 10));
                Iterator it = records.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    int nextIndex = index + 1;
                    if (index < 0) {
                        i_2.q0();
                        throw null;
                    }
                    byte[] record = (byte[]) next;
                    if (index == recordIndex) {
                        record = ArraysKt.copyOfRange(apdu, 6, apdu.length);
                    }
                    arrayList.add(record);
                    index = nextIndex;
                }
                // The rebuilt list becomes 5F01; 5F02, 5F03 and the other fields are carried over.
                VirtualCard virtualCard2 = new VirtualCard(this.mCard.getVid(), null, null, this.mCard.getExpDate(), this.mCard.getFile3F00(), new LinearRecordFile(arrayList), this.mCard.getFile5F02(), this.mCard.getFile5F03(), this.mCard.getToken(), this.mCard.getType());
                this.cardWorker.updateCard(virtualCard2);
                this.mCard = virtualCard2;
                return VirtualCipurseStatusWord.INSTANCE.getSUCCESS();
            }
            AppHelper.postStatus(this.CARD_ERROR);
            return VirtualCipurseStatusWord.INSTANCE.getRECORD_NOT_FOUND();
        } catch (Exception unused) {
            AppHelper.postStatus(this.CARD_ERROR);
            return VirtualCipurseStatusWord.INSTANCE.getERROR();
        }
    }

    /**
     * Stores the terminal random, derives the card cryptogram with calcCP and makes a fresh
     * 22-byte card random. It returns cryptogram, random and SUCCESS. Refused in PACS mode; an
     * APDU shorter than 27 bytes throws at the copy and yields ERROR.
     */
    private final byte[] challenge(byte[] apdu) {
        try {
            if (this.pacsMode) {
                throw new Exception();
            }
            // Cleared first, so a new challenge revokes earlier authentication even if it then
            // fails.
            this.authenticated = false;
            this.mTR = ArraysKt.copyOfRange(apdu, 5, 27);
            StringBuilder sb = new StringBuilder("VID = ");
            VirtualCard virtualCard = this.mCard;
            sb.append(virtualCard.getVid());
            sb.append(", VUID = ");
            byte[] vuid = this.mVUID;
            sb.append(vuid != null ? ByteUtils.toHex(vuid) : null);
            sb.append(", TR = ");
            byte[] tr = this.mTR;
            String msg = sb.append(tr != null ? ByteUtils.toHex(tr) : null).toString();
            VirtualCipurseCryptoWorker virtualCipurseCryptoWorker = this.cryptoWorker;
            VirtualCard virtualCard2 = this.mCard;
            String vid = virtualCard2.getVid();
            byte[] cardVuid = this.mVUID;
            byte[] terminalRandom = this.mTR;
            byte[] calcCP = virtualCipurseCryptoWorker.calcCP(vid, cardVuid, terminalRandom);
            // Kept in mPR because auth checks the terminal's answer against this same value.
            byte[] pr = new byte[22];
            new SecureRandom().nextBytes(pr);
            this.mPR = pr;
            return successData(ArraysKt.plus(calcCP, pr));
        } catch (Exception unused) {
            AppHelper.postStatus(this.CARD_ERROR);
            return VirtualCipurseStatusWord.INSTANCE.getERROR();
        }
    }

    /**
     * Bytes 5 to 36, 32 bytes in all, are the terminal cryptogram. It must equal calcCT over the
     * vid, the VUID and the card random from the last challenge.
     */
    private final byte[] auth(byte[] apdu) {
        try {
            if (this.pacsMode) {
                throw new Exception();
            }
            byte[] terminalCryptogram = ArraysKt.copyOfRange(apdu, 5, 37);
            VirtualCipurseCryptoWorker virtualCipurseCryptoWorker = this.cryptoWorker;
            VirtualCard virtualCard = this.mCard;
            String vid = virtualCard.getVid();
            byte[] vuid = this.mVUID;
            byte[] pr = this.mPR;
            // Cleared before comparing, so a failed attempt also revokes an earlier success.
            this.authenticated = false;
            if (Arrays.equals(terminalCryptogram, virtualCipurseCryptoWorker.calcCT(vid, vuid, pr))) {
                this.authenticated = true;
                return VirtualCipurseStatusWord.INSTANCE.getSUCCESS();
            }
            AppHelper.postStatus(this.CARD_ERROR);
            return VirtualCipurseStatusWord.INSTANCE.getERROR();
        } catch (Exception unused) {
            AppHelper.postStatus(this.CARD_ERROR);
            return VirtualCipurseStatusWord.INSTANCE.getERROR();
        }
    }

    /**
     * Ends the session: posts CARD_SUCCESS, clears the update and auth flags and marks the card as
     * presented. It returns SUCCESS in every case, PACS mode included.
     */
    private final byte[] finish() {
        AppHelper.postStatus(this.CARD_SUCCESS);
        this.cardUpdate = false;
        this.authenticated = false;
        try {
            App.cardPresented = true;
            return VirtualCipurseStatusWord.INSTANCE.getSUCCESS();
        } catch (Exception unused) {
            return VirtualCipurseStatusWord.INSTANCE.getSUCCESS();
        }
    }

    /**
     * In PACS mode, only the 00 binary read after ID info selection is served, with generated ID
     * info. Otherwise the IDF and VRF reads must match their whole commands. Record reads need
     * READ_IMAGE_POSTFIX to fill bytes 3 to the end.
     */
    private final byte[] readFile(byte[] apdu) {
        AppHelper.postStatus(this.CARD_READ);
        try {
            if (this.pacsMode) {
                if (!Arrays.equals(ArraysKt.copyOfRange(apdu, 0, 2), VirtualCipurseAPDUConst.INSTANCE.getREAD_BF_PREFIX_00()) || !this.idInfoSelected) {
                    AppHelper.postStatus(this.CARD_ERROR);
                    return VirtualCipurseStatusWord.INSTANCE.getERROR();
                }
                return successData(generateIdInfo());
            }
            if (Arrays.equals(apdu, VirtualCipurseAPDUConst.INSTANCE.getREAD_IDF())) {
                VirtualCard virtualCard = this.mCard;
                BinaryFile file5F02 = virtualCard.getFile5F02();
                return successData(file5F02.getData());
            }
            if (Arrays.equals(apdu, VirtualCipurseAPDUConst.INSTANCE.getREAD_VRF())) {
                // Marks the card as presented only if no update has passed the mode and auth
                // checks since the last application select or finish.
                if (!this.cardUpdate) {
                    try {
                        App.cardPresented = true;
                    } catch (Exception unused) {
                    }
                }
                VirtualCard virtualCard2 = this.mCard;
                ValueRecordFile file5F03 = virtualCard2.getFile5F03();
                return successData(file5F03.getData());
            }
            if (!Arrays.equals(ArraysKt.copyOfRange(apdu, 3, apdu.length), VirtualCipurseAPDUConst.INSTANCE.getREAD_IMAGE_POSTFIX())) {
                AppHelper.postStatus(this.CARD_ERROR);
                return VirtualCipurseStatusWord.INSTANCE.getERROR();
            }
            // Same 1-based signed record number as updateFile: apdu[2] = 1 returns record 0. Out
            // of range gives RECORD_NOT_FOUND without posting CARD_ERROR.
            int recordIndex = apdu[2] - 1;
            if (recordIndex >= 0) {
                VirtualCard virtualCard3 = this.mCard;
                LinearRecordFile file5F01 = virtualCard3.getFile5F01();
                if (file5F01.getRecords().size() > recordIndex) {
                    VirtualCard virtualCard4 = this.mCard;
                    LinearRecordFile file5F012 = virtualCard4.getFile5F01();
                    return successData(file5F012.getRecords().get(recordIndex));
                }
            }
            return VirtualCipurseStatusWord.INSTANCE.getRECORD_NOT_FOUND();
        } catch (Exception unused2) {
            AppHelper.postStatus(this.CARD_ERROR);
            return VirtualCipurseStatusWord.INSTANCE.getERROR();
        }
    }

    /**
     * Keeps the current card while the worker reports its value valid, and fetches the selected
     * card otherwise.
     */
    private final void initCard() {
        if (this.mCard == null || !this.cardWorker.checkSelectedCardValueValid()) {
            this.mCard = this.cardWorker.getSelectedCard();
        }
    }

    /**
     * Returns true at once when no check is pending, without looking at the card. Otherwise it
     * refreshes the card's shortcut, ignoring errors, and then rejects a card that is active in
     * the lifecycle tracker, has a stale or non-200 last status, has incomplete data or has
     * expired. Any exception means unavailable.
     */
    private final boolean checkCardAvailable(VirtualCard selectedCard) {
        try {
            if (!App.cardCheckPending) {
                return true;
            }
            if (selectedCard == null) {
                return false;
            }
            try {
                VirtualCardVisualInfo cardVisualInfo = this.cardWorker.getCardVisualInfo(selectedCard.getVid());
                VirtualCardShortcutHelper virtualCardShortcutHelper = VirtualCardShortcutHelper.INSTANCE;
                CardColor cardColor;
                VirtualCardShortcutInfo info = new VirtualCardShortcutInfo(selectedCard.getVid(), this.cardWorker.getCardNumber(selectedCard.getVid()),
                        cardVisualInfo.getColor(), cardVisualInfo.getName(),
                        (cardColor = this.cardWorker.getCardColor(selectedCard.getVid())) != null ? cardColor.getDefault() : null);
                virtualCardShortcutHelper.addWithReplaceToShortcuts(info);
            } catch (Exception unused) {
            }
            if (App.lifecycleTracker.containsActiveVid(selectedCard.getVid())) {
                return false;
            }
            VirtualCipurseCardWorker virtualCipurseCardWorker = this.cardWorker;
            String vid = selectedCard.getVid();
            // Calendar fields 11 to 14 are hour of day, minute, second and millisecond, so the
            // time is cut to local midnight of the status day. A status at 15:30 stays valid for
            // 32.5 hours, until midnight two days later, and Math.abs also accepts times up to 48
            // hours ahead.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(virtualCipurseCardWorker.getCardLastStatusTime(vid));
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            // The last status must be no older than 48 hours, counted from the start of its day
            if (Math.abs(System.currentTimeMillis() - calendar.getTimeInMillis()) >= TimeUnit.HOURS.toMillis(48L)) {
                return false;
            }
            if (this.cardWorker.getCardLastStatus(selectedCard.getVid()) != 200) {
                return false;
            }
            if (!this.cardWorker.cardFullDataPresent(selectedCard)) {
                return false;
            }
            return this.cardWorker.cardExpDateValid(selectedCard.getExpDate()) != VirtualCardExpDateStatus.EXPIRED;
        } catch (Exception e) {
            return false;
        }
    }

    // Eight 0xFF bytes, VUID[0], 0xFF, then VUID[1..6]
    private final byte[] generateIdInfo() {
        // Builds 16 bytes from the first seven VUID bytes; if no master file select has set mVUID,
        // the access throws and readFile returns ERROR.
        return new byte[]{-1, -1, -1, -1, -1, -1, -1, -1, this.mVUID[0], -1, this.mVUID[1], this.mVUID[2], this.mVUID[3], this.mVUID[4], this.mVUID[5], this.mVUID[6]};
    }

    // The VUID is the value of tag 4A nested in tag 88 of the master file
    private final byte[] getVUIDFromMF(BinaryFile file) {
        return UiUtils.findTlvValue(ByteCodec.hexToBytes("4A"), UiUtils.findTlvValue(ByteCodec.hexToBytes("88"), file.getData()));
    }

    /**
     * Every reply that carries data uses this layout: data first, success status word last.
     */
    private final byte[] successData(byte[] data) {
        return ArraysKt.plus(data, VirtualCipurseStatusWord.INSTANCE.getSUCCESS());
    }

    /**
     * These getters expose the status codes posted through AppHelper.postStatus.
     */
    public final int getCARD_DISABLE() {
        return this.CARD_DISABLE;
    }

    public final int getCARD_ERROR() {
        return this.CARD_ERROR;
    }

    public final int getCARD_READ() {
        return this.CARD_READ;
    }

    public final int getCARD_SUCCESS() {
        return this.CARD_SUCCESS;
    }

    public final int getCARD_WAIT() {
        return this.CARD_WAIT;
    }

    public final int getCARD_WRITE() {
        return this.CARD_WRITE;
    }

    /**
     * The first matching test wins, and the read and update tests look at only two bytes.
     * Unmatched commands post CARD_ERROR and return ERROR.
     */
    @Override // ru.cyvezo.transport.virtualcard.VirtualCipurseAPDUWorker
    public byte[] processAPDU(byte[] apdu) {
        if (isSelectCmd(apdu)) {
            return select(apdu);
        }
        if (isReadFileCmd(apdu)) {
            return readFile(apdu);
        }
        if (isUpdateFileCmd(apdu)) {
            return updateFile(apdu);
        }
        if (isChallengeCmd(apdu)) {
            return challenge(apdu);
        }
        if (isAuthCmd(apdu)) {
            return auth(apdu);
        }
        if (isFinishCmd(apdu)) {
            return finish();
        }
        AppHelper.postStatus(this.CARD_ERROR);
        return VirtualCipurseStatusWord.INSTANCE.getERROR();
    }
}
