/*
 * Keeps a process-wide sticker catalogue for the logged-in user and tracks which sticker is
 * chosen. Loading starts with the default sticker, asks effectData for the remote list, checks
 * each entry's local zip and pack on a background coroutine, then on the main thread sorts, merges
 * externally added stickers and publishes the list through stickersLiveData. Choosing a sticker
 * notifies the bound selector and stores its name under a key prefixed with the user id, which
 * recoverLastSticker reads back after each load. Downloads go through downloadBeautyFile, with
 * listeners reporting state through stickerLiveData and applying the result only if the sticker is
 * still the chosen one.
 */
package com.dorvarex.velsanor.videobeauty.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData;
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper;
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper.FileState;
import prefs.CommonPreferences;
import com.dorvarex.velsanor.videobeauty.repository.BeautyDataManager.Companion.DownloadStatusListener;
import beauty.BeautyFile;
import beauty.BeautySelectorBase;
import com.dorvarex.velsanor.commonresource.callback.IDataCallback;
import com.dorvarex.velsanor.videobeauty.utils.BeautyFileMapper;
import com.dorvarex.velsanor.videobeauty.utils.BeautyLog;
import com.dorvarex.velsanor.videobeauty.utils.FileUtils2;
import com.dorvarex.velsanor.videobeauty.utils.FileUtils3;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import tv.athena.live.component.videoeffect.render.EffectRender;
import tv.athena.util.encode.MD5Utils;
import tv.athena.util.taskexecutor.CoroutinesTask;
import app.log2.Log2;
import app.auth.AccountManager;

public class StickerDataManager extends BeautyDataManager {

    private static final String TAG = "StickerDataManager";

    public static StickerDataManager instance;

    /**
     * Static and shared by all instances, and rebuilt by every constructor call; initStickerData
     * always puts it at index 0 before anything else is added.
     */
    public static BeautyFileWrapper defaultSticker;

    /**
     * Downloads compare against this by identity, so it must be the same object that sits in
     * stickers, not an equal copy.
     */
    public BeautyFileWrapper chosenSticker;

    /**
     * Set to the current login id on each load and on each selection; ensureStickersLoaded clears
     * everything when the current login id differs from it.
     */
    public long lastUid;

    /**
     * True from the start of initStickerData until the remote load fails, comes back empty, or its
     * local file check finishes; this stops ensureStickersLoaded from starting a second load
     * meanwhile.
     */
    public boolean isLoading;

    /**
     * Master list that lookups run against; it is re-sorted with OrderComparator whenever loaded
     * or extra stickers are added.
     */
    public final ArrayList<BeautyFileWrapper> stickers = new ArrayList<>();

    /**
     * mergeExtraStickers hands it the stickers list itself, and clearStickers empties whatever
     * list it holds before clearing stickers.
     */
    public final MediatorLiveData<ArrayList<BeautyFileWrapper>> stickersLiveData = new MediatorLiveData<>();

    /**
     * Carries the state of a single sticker being downloaded, or null after clearStickers.
     */
    public final SafeLiveData<BeautyFileWrapper> stickerLiveData = new SafeLiveData<>();

    /**
     * Stickers added from outside the remote catalogue, kept apart so that removeExtraStickers can
     * strip them out and mergeExtraStickers can add them back after a reload.
     */
    public final List<BeautyFileWrapper> extraStickers = new ArrayList<>();

    /**
     * Null while unbound; every use checks both the wrapper and its getSelector() for null.
     */
    public LifecycleCallbackWrapper<BeautySelectorBase> beautySelector;

    public final VideoEffectDataImpl effectData = new VideoEffectDataImpl();

    public EffectRender effectRender = null;

    public StickerDataManager() {
        initDefaultSticker();
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    @NotNull
    public static StickerDataManager getInstance() {
        if (instance == null) {
            synchronized (StickerDataManager.class) {
                if (instance == null) {
                    instance = new StickerDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loading runs first, so a user switch clears the old list before the name lookup. Because
     * loading is asynchronous, the first bind may see only the default sticker and the lookup can
     * miss; recoverLastSticker runs again once loading completes. The selector must return a
     * non-null name, because restoreChosenSticker calls isEmpty on it.
     */
    public void bindBeautySelector(LifecycleCallbackWrapper<BeautySelectorBase> selector) {
        BeautyLog.debug(TAG, "bindBeautySelector");
        ensureStickersLoaded();
        this.beautySelector = selector;
        if (selector != null && selector.getSelector() != null) {
            restoreChosenSticker(selector.getSelector().getLastShowStickerName());
            if (isValidSticker(chosenSticker)) {
                BeautyLog.debug(TAG, "Notify.onSelected: " + chosenSticker.name);
                selector.getSelector().onSelected(BeautyFileMapper.INSTANCE.toBeautyItem(chosenSticker));
            }
        }
    }

    /**
     * Picks the sticker to show after a load: first the one saved for this user, then the
     * selector's default. A sticker whose file is ready is applied and saved, and any other one is
     * downloaded.
     */
    public final void recoverLastSticker() {
        if (beautySelector == null || beautySelector.getSelector() == null) {
            return;
        }

        BeautyFileWrapper stickerToPreload = null;
        boolean canRecover = beautySelector.getSelector().recoverLastEnable();
        if (!canRecover) {
            // 如果不允许恢复，则不处理
            return;
        }

        if (canRecover) {
            stickerToPreload = findLastSavedSticker();
        }

        BeautyLog.debug(TAG, "recoverLastSticker: " + stickerToPreload);

        // 本地记录的没找到，则找默认的
        if (!isValidSticker(stickerToPreload)) {
            // The selector chooses from mapped BeautyFile items, so its pick is mapped back to the
            // wrapper by id; an id not in stickers leaves nothing to preload.
            BeautyFile beautyFile = beautySelector.getSelector().findDefault(BeautyFileMapper.INSTANCE.toBeautyItems(stickers));
            if (beautyFile != null) {
                stickerToPreload = findStickerById(beautyFile.getId());
            }

            BeautyLog.debug(TAG, "findDefaultSticker: " + stickerToPreload);
        }

        if (isValidSticker(stickerToPreload)) {
            if (stickerToPreload.isValid()) {
                BeautyLog.debug(TAG, "Preload sticker has exist-> " + stickerToPreload.name);
                updateChosenSticker(stickerToPreload, true);
            } else {
                BeautyLog.debug(TAG, "Preload sticker start download-> " + stickerToPreload.name);
                downloadSticker(stickerToPreload);
            }
        } else {
            BeautyLog.debug(TAG, "Not found preload sticker!!!");
        }
    }

    /**
     * Downloads without touching chosenSticker or stickerLiveData; only the sticker's fileState
     * records the outcome.
     */
    public void prepareSticker(BeautyFileWrapper sticker) {
        downloadBeautyFile(
                sticker,
                FileUtils3.getZipPath(sticker.name),
                FileUtils3.getPackPath(sticker.name),
                1,
                FileUtils3.getTempDir(),
                FileUtils3.getUrl(sticker.name),
                new DownloadStatusListener() {
                    @Override
                    public void onError() {
                        sticker.fileState = FileState.NONE;
                    }
                    @Override
                    public void onProcessEnd(@NonNull BeautyFileWrapper s) {
                        sticker.fileState = FileState.DONE;
                    }
                });
    }


    /**
     * The file checks run off the main thread because they read files and hash zips; the result
     * handler runs on the main thread, where the lists and live data are changed.
     */
    public final void checkLocalStickerFiles(List<BeautyFileWrapper> stickers) {
        BeautyLog.debug(TAG, "checkLocalArStickerFiles");
        new CoroutinesTask<>(
                scope -> checkStickerFiles(stickers, scope))
                .responseOn(CoroutinesTask.MAIN)
                .onResponse(unit -> onStickersChecked(stickers, unit))
                .start();
    }

    /**
     * Removal matches by equals, so every entry in stickers equal to an extra one is removed.
     */
    public void removeExtraStickers() {
        stickers.removeAll(extraStickers);
        extraStickers.clear();
    }

    /**
     * Appends the checked stickers after the default one and sorts them, and mergeExtraStickers
     * publishes the list. isLoading is cleared last, so a reload cannot begin before recovery has
     * run.
     */
    private Unit onStickersChecked(List stickers, Unit unit) {
        StickerDataManager.this.stickers.addAll(stickers);
        Collections.sort(StickerDataManager.this.stickers, new BeautyFileOrder.OrderComparator());
        mergeExtraStickers();
        recoverLastSticker();
        isLoading = false;
        return null;
    }

    /**
     * Resets the lists and selects the default sticker before the asynchronous load. An empty or
     * failed load still publishes a list holding the default sticker and any extras.
     */
    public final void initStickerData() {
        BeautyLog.debug(TAG, "initStickerData");

        lastUid = AccountManager.getLoggedInUserId();
        isLoading = true;
        extraStickers.clear();
        stickers.clear();
        stickers.add(0, defaultSticker);
        // With save set to false, the user's stored sticker name is left alone so that
        // recoverLastSticker can still find it.
        updateChosenSticker(defaultSticker, false);

        effectData.loadData(new IDataCallback<List<BeautyFileWrapper>>() {
            @Override
            public void onDataNotAvailable(int code, @NotNull String msg) {
                BeautyLog.debug(TAG, "onDataLoaded is error=" + msg);
                isLoading = false;
                mergeExtraStickers();
            }

            @Override
            public void onDataLoaded(List<BeautyFileWrapper> data) {
                if (data == null || data.size() == 0) {
                    isLoading = false;
                    BeautyLog.debug(TAG, "onDataLoaded is empty");
                    mergeExtraStickers();
                    return;
                }
                checkLocalStickerFiles(data);
            }
        });
    }

    /**
     * A sticker is marked DONE only if its zip exists, the zip's MD5 matches sticker.md5 ignoring
     * case, and its unpacked folder passes isValidPack. Any exception marks only that sticker NONE
     * and the loop goes on. Stickers without a name are skipped and keep their state.
     */
    private Unit checkStickerFiles(List<BeautyFileWrapper> stickers, CoroutineScope scope) {
        for (BeautyFileWrapper sticker : stickers) {
            try {
                if (!isValidSticker(sticker)) {
                    continue;
                }
                String packPath = FileUtils3.getPackPath(sticker.name);
                String zipPath = FileUtils3.getZipPath(sticker.name);
                File zipFile = new File(zipPath);
                if (!zipFile.exists() || !MD5Utils.getMD5(zipFile).equalsIgnoreCase(sticker.md5)) {
                    sticker.fileState = FileState.NONE;
                    BeautyLog.debug(TAG, "** Invalid zip-> " + sticker.name);
                    continue;
                }
                if (FileUtils2.isValidPack(packPath)) {
                    sticker.fileState = FileState.DONE;
                    sticker.beautyFilePath = packPath;
                    BeautyLog.debug(TAG, "** exist pack-> " + packPath);
                } else {
                    sticker.fileState = FileState.NONE;
                    BeautyLog.debug(TAG, "** Invalid pack-> " + sticker.name);
                }
            } catch (Exception e) {
                sticker.fileState = FileState.NONE;
            }
        }
        return null;
    }

    /**
     * Single-sticker check for extra stickers. Unlike checkStickerFiles, it accepts any existing
     * zip without comparing MD5, so the pack check alone decides between DONE and NONE.
     */
    private Unit checkStickerFile(BeautyFileWrapper sticker, CoroutineScope scope) {
        try {
            if (!isValidSticker(sticker)) {
                return null;
            }
            String packPath = FileUtils3.getPackPath(sticker.name);
            String zipPath = FileUtils3.getZipPath(sticker.name);
            File zipFile = new File(zipPath);
            if (!zipFile.exists()) {
                sticker.fileState = FileState.NONE;
                BeautyLog.debug(TAG, "** Invalid zip-> " + sticker.name);
                return null;
            }
            if (FileUtils2.isValidPack(packPath)) {
                sticker.fileState = FileState.DONE;
                sticker.beautyFilePath = packPath;
                BeautyLog.debug(TAG, "** exist pack-> " + packPath);
            } else {
                sticker.fileState = FileState.NONE;
                BeautyLog.debug(TAG, "** Invalid pack-> " + sticker.name);
            }
        } catch (Exception e) {
            sticker.fileState = FileState.NONE;
        }
        return null;
    }

    public void unBindBeautySelector() {
        BeautyLog.debug(TAG, "unBindBeautySelector");
        this.beautySelector = null;
    }

    /**
     * The selector is always notified, even when nothing is saved. When save is true, a valid
     * sticker's name is stored only while a selector is bound, and an invalid sticker clears the
     * record whether or not one is bound. For example, user 42 uses the key "42pref_last_sticker".
     */
    public void updateChosenSticker(BeautyFileWrapper sticker, boolean save) {
        BeautyLog.debug(TAG,
                "updateArStickerUse->" + sticker + " withUid=" + AccountManager.getLoggedInUserId() + " save2Local=" + save);
        chosenSticker = sticker;
        BeautyFile beautyItem = BeautyFileMapper.INSTANCE.toBeautyItem(sticker);
        if (beautySelector != null && beautySelector.getSelector() != null) {
            BeautyLog.debug(TAG, "Notify.onSelected: " + beautyItem);
            beautySelector.getSelector().onSelected(beautyItem);
        }
        lastUid = AccountManager.getLoggedInUserId();
        if (save) {
            if (sticker.isValid()) {
                if (beautySelector != null && beautySelector.getSelector() != null && save) {
                    CommonPreferences.getOrCreate().putString(lastUid + "pref_last_sticker", sticker.name);
                }
            } else {
                CommonPreferences.getOrCreate().putString(lastUid + "pref_last_sticker", "");
            }
        }
    }

    /**
     * Linear scan that returns the first match, or null if no sticker has that id.
     */
    public final BeautyFileWrapper findStickerById(int id) {
        for (BeautyFileWrapper sticker : stickers) {
            if (sticker.id == id) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * Saves through updateChosenSticker, which stores the default's name or clears the record
     * depending on the default's isValid().
     */
    public void resetToDefaultSticker() {
        Log2.info("StickerDataManager", String.format("empty chosen mChosenSticker: id=%s, name=%s", chosenSticker == null ? "null" : chosenSticker.id, chosenSticker == null ? "null" : chosenSticker.name));
        updateChosenSticker(defaultSticker, true);
    }

    /**
     * contains uses equals, so extras already in the list are not added twice. The list is
     * published even when nothing was added.
     */
    public final void mergeExtraStickers() {
        for (BeautyFileWrapper extraSticker : extraStickers) {
            if (!stickers.contains(extraSticker)) {
                stickers.add(extraSticker);
                Collections.sort(stickers, new BeautyFileOrder.OrderComparator());
            }
        }
        SafeLiveData.setValueSafely(stickersLiveData, stickers);
    }

    /**
     * The default sticker is marked DONE without any download. Its path is simply the pack path
     * derived from its fixed name.
     */
    public static void initDefaultSticker() {
        defaultSticker = new BeautyFileWrapper();
        defaultSticker.id = -1000;
        defaultSticker.name = "default_sticker";
        defaultSticker.fileState = FileState.DONE;
        defaultSticker.beautyFilePath = FileUtils3.getPackPath(defaultSticker.name);
    }


    /**
     * Only the first sticker whose name matches is considered; if that one is not DONE, the method
     * returns null instead of searching further. An empty stored value also gives null.
     */
    public final BeautyFileWrapper findLastSavedSticker() {
        String lastSticker = CommonPreferences.getOrCreate().getString(AccountManager.getLoggedInUserId() + "pref_last_sticker", "");
        if (!TextUtils.isEmpty(lastSticker)) {
            for (BeautyFileWrapper s : stickers) {
                if (lastSticker.equals(s.name)) {
                    if (s.fileState == FileState.DONE) {
                        return s;
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * A null sticker or an empty url publishes the argument unchanged (possibly null) and leaves
     * chosenSticker as it was. Otherwise chosenSticker is set before the fetch, so the identity
     * check in fetchStickerFile's onProcessEnd matches this object.
     */
    public void downloadSticker(BeautyFileWrapper sticker) {
        if (sticker == null || TextUtils.isEmpty(sticker.url)) {
            BeautyLog.debug(TAG, "downloadArSticker, but null params");
            stickerLiveData.setValue(sticker);
            return;
        }
        sticker.fileState = FileState.DOWNLAODING;
        stickerLiveData.setValue(sticker);
        chosenSticker = sticker;
        fetchStickerFile(sticker);
    }

    /**
     * Duplicates may be added to extraStickers; mergeExtraStickers later skips any that stickers
     * already holds.
     */
    public void addExtraSticker(BeautyFileWrapper sticker, boolean apply) {
        if (sticker == null) {
            Log2.info("StickerDataManager", "addExtraStickers with null sticker, ignored.");
            return;
        }
        extraStickers.add(sticker);
        checkExtraSticker(sticker);
    }

    /**
     * Same thread split as checkLocalStickerFiles, for one extra sticker.
     */
    public final void checkExtraSticker(BeautyFileWrapper sticker) {
        BeautyLog.debug(TAG, "checkLocalArStickerFiles");
        new CoroutinesTask<>(
                scope -> checkStickerFile(sticker, scope))
                .responseOn(CoroutinesTask.MAIN)
                .onResponse(unit -> onExtraStickerChecked(unit))
                .start();
    }

    /**
     * Publishes the merged list, then re-runs recovery, because the saved or default sticker may
     * be the extra one just added.
     */
    private Unit onExtraStickerChecked(Unit unit) {
        StickerDataManager.this.mergeExtraStickers();
        recoverLastSticker();
        return null;
    }

    /**
     * onError uses postValue, which is allowed off the main thread, while onProcessEnd uses
     * setValue, which must run on the main thread. A result is always published but only applied
     * and saved if the user has not chosen another sticker in the meantime.
     */
    public void fetchStickerFile(BeautyFileWrapper sticker) {
        downloadBeautyFile(
                sticker,
                FileUtils3.getZipPath(sticker.name),
                FileUtils3.getPackPath(sticker.name),
                1,
                FileUtils3.getTempDir(),
                FileUtils3.getUrl(sticker.name),
                new DownloadStatusListener() {
                    @Override
                    public void onError() {
                        sticker.fileState = FileState.NONE;
                        stickerLiveData.postValue(sticker);
                    }

                    @Override
                    public void onProcessEnd(@NonNull BeautyFileWrapper s) {
                        stickerLiveData.setValue(s);
                        if (s != null && s.isValid() && s == chosenSticker) {
                            updateChosenSticker(s, true);
                        }
                    }
                });
    }

    /**
     * stickerName must be non-null. Only the first sticker with that name is downloaded, and if
     * none matches nothing happens.
     */
    public void selectStickerByName(String stickerName) {
        BeautyFileWrapper sticker = null;
        for (int i = 0; i < stickers.size(); i++) {
            if (stickerName.equals(stickers.get(i).name)) {
                sticker = stickers.get(i);
                break;
            }
        }
        if (sticker != null) {
            downloadSticker(sticker);
        }
    }

    /**
     * setValue(null) requires the main thread. The default sticker is removed too, so the next
     * ensureStickersLoaded sees an empty list and reloads.
     */
    public void clearStickers() {
        if (stickersLiveData.getValue() != null) {
            stickersLiveData.getValue().clear();
        }
        extraStickers.clear();
        stickers.clear();
        stickerLiveData.setValue(null);
        chosenSticker = null;
    }

    /**
     * Sets only the field, with no selector notification and no saving. If no sticker matches, the
     * current choice stays.
     */
    public final void restoreChosenSticker(String lastShowStickerName) {
        if (lastShowStickerName.isEmpty()) {
            return;
        }
        for (int i = 0; i < stickers.size(); i++) {
            if (lastShowStickerName.equals(stickers.get(i).name)) {
                chosenSticker = stickers.get(i);
                break;
            }
        }
    }

    /**
     * Checks only for a non-null sticker with a non-empty name; whether its file is ready is a
     * separate matter, decided by the wrapper's own isValid().
     */
    public boolean isValidSticker(BeautyFileWrapper sticker) {
        return sticker != null && !TextUtils.isEmpty(sticker.name);
    }

    /**
     * Example: the last load was for user 1 and user 2 is now logged in. The list is cleared, the
     * live data list is empty, so initStickerData runs and sets lastUid to 2.
     */
    public void ensureStickersLoaded() {
        if (AccountManager.getLoggedInUserId() != lastUid) {
            clearStickers();
        }
        if ((stickersLiveData.getValue() == null || stickersLiveData.getValue().size() == 0) && !isLoading) {
            initStickerData();
        }
    }

    /**
     * Replaces the field directly, without notifying the selector or saving anything.
     */
    public void setChosenSticker(BeautyFileWrapper chosenSticker) {
        this.chosenSticker = chosenSticker;
    }

    public BeautyFileWrapper getChosenSticker() {
        return chosenSticker;
    }

    public SafeLiveData<BeautyFileWrapper> getStickerLiveData() {
        return stickerLiveData;
    }

    public MutableLiveData<ArrayList<BeautyFileWrapper>> getStickersLiveData() {
        return stickersLiveData;
    }

    public BeautyFileWrapper getDefaultSticker() {
        return defaultSticker;
    }
}
