/*
 * Converts radio drama history between server History beans, the playback beans DramaBean and
 * DramaChapter, and HistoryModelV4 database rows, and uploads pending rows to the server. A row id
 * joins the user id (or ConstantValue.NO_USER_ID when there is none) and the ops id with a
 * semicolon. The row's uploadStatus text is an UploadStatus name. saveRadioHistory writes rows
 * marked ADD. The upload methods read rows through GZRadioHelper, serialize them with
 * parseModel2BeanArray and post them. On success, disposeUploadResponse re-saves ADD rows as
 * STORAGE and deletes DELETE rows. The single instance holds the page cursor used by the looping
 * upload.
 */
package com.fenvitec.boluofan.support.utils.radio;

import android.content.Context;
import android.text.TextUtils;

import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.database.radio.HistoryModelV4;
import com.fenvitec.boluofan.database.radio.radio.support.GZRadioHelper;
import com.fenvitec.boluofan.newbean.my.History;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.radio.DramaChapter;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewJoyResponce;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广播历史记录工具类
 */
public class RadioHistoryUtil {

    /**
     * Created lazily by getInstance with double-checked locking. It is volatile so that a thread
     * that sees it non-null also sees its fields set by the constructor.
     */
    private static volatile RadioHistoryUtil instance = null;

    /**
     * This is the context from the first getInstance call. It is used only to read and write the
     * SharedPreferences entry that holds deleted radio records.
     */
    private Context mContext = null;

    private GZRadioHelper mRadioHelper = null;

    /**
     * Page requested by the looping uploadHistory(boolean). It starts at 1, addPageIndex advances
     * it after each successful looping upload, and it goes back to 1 when a page comes back empty.
     */
    private int mPageIndex = 1;
    /**
     * Rows per page for the two upload paths that use getUploadCount.
     */
    private final int UPLOAD_COUNT = 50;

    private RadioHistoryUtil(Context context) {
        mContext = context;
        mRadioHelper = GZRadioHelper.getInstance();
    }

    /**
     * Any context passed after the first call is ignored, because the existing instance is
     * returned unchanged.
     */
    public static RadioHistoryUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (RadioHistoryUtil.class) {
                if (instance == null) {
                    instance = new RadioHistoryUtil(context);
                }
            }
        }

        return instance;
    }

    /**
     * Stamps every converted row with the given status and saves them in one helper call. A null
     * or empty list saves nothing.
     */
    public void saveHistoryArray2DB(List<History> historyList, UploadStatus uploadStatus) {
        if (!GZUtils.isEmptyCollection(historyList)) {
            List<HistoryModelV4> historyModelArray = parseHistoryToHistoryModelArray(historyList, uploadStatus);
            mRadioHelper.saveHistoryArray(historyModelArray);
        }
    }

    public void updateSeeTime(String opsId) {
    }

    /**
     * 查找本地阅读记录
     * @param opsId
     * @return
     */
    public HistoryModelV4 getLocalHistory(String opsId) {
        // Returns null when opsId is empty, when the helper finds no row, or when the lookup
        // throws. The query is scoped to getUserId, so rows saved while logged out are found only
        // under the fallback id.
        HistoryModelV4 historyModelV4 = null;

        if (TextUtils.isEmpty(opsId)) {
            return historyModelV4;
        }

        try {
            historyModelV4 = mRadioHelper.findCanShowHistoryByOpsId(getUserId(), opsId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return historyModelV4;
    }

    /**
     * 更新上传状态
     * @param historyModelList
     * @param uploadStatus
     */
    public void updateUploadStatus(List<HistoryModelV4> historyModelList, UploadStatus uploadStatus) {
        // Rows are first stamped in memory and then saved in one batch. The first null element
        // ends the method before the save, so earlier rows keep their new status only in memory.
        if (!GZUtils.isEmptyCollection(historyModelList)) {
            //先更新对象
            for (HistoryModelV4 historyModelV4 : historyModelList) {
                if (historyModelV4 != null) {
                    historyModelV4.setUploadStatus(uploadStatus.toString());
                } else {
                    return;
                }
            }

            // 保存到数据库
            mRadioHelper.saveHistoryArray(historyModelList);
        }
    }

    /**
     * 将历史记录的对象，转化为数据库表的对象
     *
     * @param dramaBean
     * @return
     */
    public HistoryModelV4 parseToHistoryModel(DramaBean dramaBean, UploadStatus uploadStatus) {
        // Builds a new row stamped with the current time. If serializing the drama throws, the row
        // is still returned without beanData.
        HistoryModelV4 historyModelV4 = null;
        if (dramaBean == null) {
            return historyModelV4;
        }

        String id = getId(dramaBean.dramaId);
        String opsId = dramaBean.dramaId;

        historyModelV4 = new HistoryModelV4();
        historyModelV4.setId(id);
        historyModelV4.setOpsId(dramaBean.dramaId);
        historyModelV4.setUserId(getUserId());
        historyModelV4.setOpsType(HistoryOpsType.DRAMA.toString());
        historyModelV4.setUpdateTime(System.currentTimeMillis());

        try {
            historyModelV4.setBeanData(JSONHelper.getInstance().toJson(dramaBean));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This database lookup is why createTime is set only when no row exists yet for this user
        // and drama. It also makes the conversion depend on what is already stored.
        if (mRadioHelper.findHistoryByOpsId(getUserId(), opsId) == null) {
            historyModelV4.setCreateTime(DateTimeUtils.getFullDateTime());
        }

        historyModelV4.setUploadStatus(uploadStatus.toString());

        return historyModelV4;
    }
    /**
     * 上传历史记录的uploadStatus为更新upload
     * @param history 上传的历史数据
     * @return
     */
    public HistoryModelV4 parseToHistoryModel(History history) {
        // Keeps the server's own uploadStatus text and copies only the ids, type and time. Unlike
        // the overload that takes an UploadStatus, it leaves pageIndex, readIndex, coverKey and
        // title unset.
        HistoryModelV4 historyModelV4 = null;
        if (history == null) {
            return historyModelV4;
        }

        String id = getId(history.opsId);
        String updateTimeStr = history.updateTime;

        historyModelV4 = new HistoryModelV4();
        historyModelV4.setId(id);
        historyModelV4.setOpsId(history.opsId);
        historyModelV4.setUserId(getUserId());
        historyModelV4.setOpsType(history.opsType);
        // Turns the server's time text into epoch millis through DateTimeUtils, with null as the
        // second argument.
        historyModelV4.setUpdateTime(DateTimeUtils.stringToLong(updateTimeStr, null));

        historyModelV4.setUploadStatus(history.uploadStatus);

        return historyModelV4;
    }

    /**
     * 将历史记录的对象，转化为数据库表的对象
     *
     * @param historyBean
     * @param uploadStatus 记录中的更新状态为这里传入的状态
     * @return
     */
    public HistoryModelV4 parseToHistoryModel(History historyBean, UploadStatus uploadStatus) {
        // Differs from the one-argument overload in two ways: it forces the given status, and it
        // also copies the page, cover, title and read index.
        HistoryModelV4 historyModelV4 = null;
        if (historyBean == null) {
            return historyModelV4;
        }

        String id = getId(historyBean.opsId);
        String updateTimeStr = historyBean.updateTime;

        historyModelV4 = new HistoryModelV4();
        historyModelV4.setId(id);
        historyModelV4.setOpsId(historyBean.opsId);
        historyModelV4.setUserId(getUserId());
        historyModelV4.setOpsType(historyBean.opsType);
        historyModelV4.setUpdateTime(DateTimeUtils.stringToLong(updateTimeStr, null));

        historyModelV4.setUploadStatus(uploadStatus.toString());

        historyModelV4.setPageIndex(historyBean.pageIndex);
        historyModelV4.setCoverKey(historyBean.coverKey);
        historyModelV4.setTitle(historyBean.title);

        // readIndex arrives as text. A null or non-numeric value makes parseInt throw, which is
        // caught, and the row is returned without readIndex.
        try {
            historyModelV4.setReadIndex(Integer.parseInt(historyBean.readIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return historyModelV4;
    }

    /**
     * 将历史记录的的集合对象，转化为数据库表
     * @param historys
     * @return
     */
    public List<HistoryModelV4> parseHistoryToHistoryModelArray(List<History> historys) {
        // Returns null rather than an empty list for null or empty input. Null elements are
        // skipped, so the result can be shorter than the input.
        List<HistoryModelV4> historyModels = null;
        if (GZUtils.isEmptyCollection(historys)) {
            return historyModels;
        }

        int length = historys.size();
        historyModels = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            History data = historys.get(i);
            if (data != null) {
                HistoryModelV4 parsedHistoryModel = parseToHistoryModel(data);
                if (parsedHistoryModel != null) {
                    historyModels.add(parsedHistoryModel);
                }
            }
        }

        return historyModels;
    }

    /**
     * 将历史记录的数组集合对象，转化为数据库表的对象
     *
     * @param historys
     * @return
     */
    public List<HistoryModelV4> parseHistoryToHistoryModelArray(List<History> historys, UploadStatus uploadStatus) {
        // Used by saveHistoryArray2DB, and every row it returns carries the given status. It
        // follows the same null and empty rules as the one-argument overload.
        List<HistoryModelV4> historyModels = null;
        if (GZUtils.isEmptyCollection(historys)) {
            return historyModels;
        }

        // 遍历解析历史记录
        int length = historys.size();
        historyModels = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            History data = historys.get(i);
            if (data != null) {
                HistoryModelV4 parsedHistoryModel = parseToHistoryModel(data, uploadStatus);
                if (parsedHistoryModel != null) {
                    historyModels.add(parsedHistoryModel);
                }
            }
        }

        return historyModels;
    }


    /**
     * 将历史记录的数组集合对象，转化为数据库表的对象
     *
     * @param dramaBeanList
     * @return
     */
    public List<HistoryModelV4> parseRadioToHistoryModelArray(List<DramaBean> dramaBeanList, UploadStatus uploadStatus) {
        // Each drama passes through parseToHistoryModel(DramaBean, UploadStatus), which runs one
        // database lookup per element to decide createTime.
        List<HistoryModelV4> historyModelV4List = null;
        if (GZUtils.isEmptyCollection(dramaBeanList)) {
            return historyModelV4List;
        }

        // 遍历解析历史记录
        int length = dramaBeanList.size();
        historyModelV4List = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            DramaBean dramaBean = dramaBeanList.get(i);
            if (dramaBean != null) {
                HistoryModelV4 historyModelV4 = parseToHistoryModel(dramaBean, uploadStatus);
                if (historyModelV4 != null) {
                    historyModelV4List.add(historyModelV4);
                }
            }
        }

        return historyModelV4List;
    }

    /**
     * Falls back to ConstantValue.NO_USER_ID when the stored id is empty, so rows written while
     * logged out still get a non-empty user key.
     */
    public String getUserId() {
        String userId = ConstantValue.UserInfos.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = ConstantValue.NO_USER_ID;
        }

        return userId;
    }

    /**
     * 打包操作id
     */
    public String getId(String opsId) {
        // For example, user id 42 and ops id 7 give the id 42;7. A null opsId produces the text
        // null after the semicolon, because of string concatenation.
        String id = getUserId() + ";" + opsId;
        return id;
    }

    /**
     * 处理后台返回的结果，（即处理删除）
     * @param uploadHistoryData
     */
    public void disposeUploadResponse(List<HistoryModelV4> uploadHistoryData) {
        // Runs after the server accepts an upload. Rows marked ADD are re-saved as STORAGE, rows
        // marked DELETE are removed, and rows with any other status are left as they are. An
        // exception from the status update is caught, so the deletions after it are skipped.
        if (!GZUtils.isEmptyCollection(uploadHistoryData)) {
            try {
                Map<UploadStatus, List<HistoryModelV4>> separateData = separateUploadData(uploadHistoryData);
                if (!GZUtils.isEmptyMap(separateData)) {
                    List<HistoryModelV4> addModelList = separateData.get(UploadStatus.ADD);
                    List<HistoryModelV4> deleteModelList = separateData.get(UploadStatus.DELETE);

                    // 对于添加的，更新上传状态为存储(STORAGE)
                    if (!GZUtils.isEmptyCollection(addModelList)) {
                        updateUploadStatus(addModelList, UploadStatus.STORAGE);
                    }

                    // 对于删除的，从数据库删除
                    if (!GZUtils.isEmptyCollection(deleteModelList)) {
                        mRadioHelper.deleteHistoryList(deleteModelList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分析上传数据，根据UploadStatus来分别to do什么操作
     * @param uploadHistoryData
     */
    public Map<UploadStatus, List<HistoryModelV4>> separateUploadData(List<HistoryModelV4> uploadHistoryData) {
        // Returns null for empty input. Otherwise the map always holds both the ADD and DELETE
        // keys, and either may map to null when no row had that status. The match compares the
        // stored text with the enum name, so STORAGE, null or unknown statuses are left out.
        Map<UploadStatus, List<HistoryModelV4>> separateData = null;

        if (GZUtils.isEmptyCollection(uploadHistoryData)) {
            return separateData;
        }

        separateData = new HashMap<>();

        // uploadStatus:ADD, uploadStatus:DELETE
        List<HistoryModelV4> addModelList = null;
        List<HistoryModelV4> deleteModelList = null;

        int length = uploadHistoryData.size();
        for (int i = 0; i < length; i++) {
            HistoryModelV4 historyModelV4 = uploadHistoryData.get(i);

            if (historyModelV4 == null) {
                continue;
            }

            String uploadStatusStr = historyModelV4.getUploadStatus();

            if (UploadStatus.ADD.toString().equals(uploadStatusStr)) {
                if (addModelList == null) {
                    addModelList = new ArrayList<>();
                }
                addModelList.add(historyModelV4);
            } else if (UploadStatus.DELETE.toString().equals(uploadStatusStr)){
                if (deleteModelList == null) {
                    deleteModelList = new ArrayList<>();
                }
                deleteModelList.add(historyModelV4);
            }
        }

        separateData.put(UploadStatus.ADD, addModelList);
        separateData.put(UploadStatus.DELETE, deleteModelList);

        return separateData;
    }

    /**
     * No upper bound is applied. The looping upload stops advancing once a page is empty and
     * resetPageIndex runs.
     */
    public int addPageIndex() {
        mPageIndex++;
        return mPageIndex;
    }
    public int resetPageIndex() {
        mPageIndex = 1;
        return mPageIndex;
    }

    /**
     * Subtracts 5000 ms and then truncates to whole seconds, returning 0 unless at least 1000 ms
     * remain. For example, 7400 gives 2400 and then 2, 5900 gives 900 and then 0, and any input of
     * 0 or less gives 0.
     */
    public int generateDurationSec(int durationMilliSec) {
        int durationSec = 0;
        if (durationMilliSec > 0) {
            int mSec = durationMilliSec - 5000;
            if (mSec >= 1000) {
                durationSec = mSec / 1000;
            }
        }

        return durationSec;
    }

    /**
     * 保存历史记录
     * 广播
     */
    public boolean saveRadioHistory(DramaBean dramaBean, DramaChapter dramaChapter) {
        // Returns false when either argument is null or the save throws, and true once saveHistory
        // returns. The row is built from scratch and marked ADD whatever status an earlier row
        // with the same id had.
        if (dramaBean == null || dramaChapter == null) {
            return false;
        }

        try {
            int readIndex = 0;

            if (dramaChapter != null) {
                readIndex = dramaChapter.getRawChapterIndex();
            }

            int pageIndex = dramaChapter.getCurrentDuration();

            String opsId = dramaBean.dramaId;

            HistoryModelV4 history = new HistoryModelV4();
            history.setId(getId(opsId));                // 打包ID
            history.setChapterSize("" + dramaBean.chapterNum);      // 总章节
            history.setCoverKey(dramaBean.coverKey);    // 封面
            history.setOpsId(opsId);                    // 操作ID
            history.setReadIndex(readIndex);            // 阅读的话，readIndex，（对于广播，先用在伪章节的章节index）
            history.setPageIndex(pageIndex);                // 页码，这里记录当前播放进度
            history.setUploadStatus(UploadStatus.ADD.toString());
            history.setTitle(dramaBean.dramaName);      // 作品名称
            history.setUserId(getUserId());             // 用户id
            history.setOpsType(ConstantKey.ModuleType.DRAMA.toString());        // 操作类型
            history.setUpdateTime(System.currentTimeMillis());                  // 更新时间
            if (dramaChapter != null) {
                try {
                    // Here beanData holds the serialized chapter, whereas
                    // parseToHistoryModel(DramaBean) stores the serialized drama. A serialization
                    // failure only leaves beanData unset, and the row is still saved.
                    history.setBeanData(JSONHelper.getInstance().toJson(dramaChapter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            GZRadioHelper.getInstance().saveHistory(history);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 转化为历史记录的Bean对象
     * @param historyModelV4
     * @return
     */
    public History parseModel2Bean(HistoryModelV4 historyModelV4) {
        // Returns null for null input. readIndex becomes text through concatenation. A row whose
        // updateTime is null throws NullPointerException on longValue, and the upload callers
        // catch that exception.
        History history = null;

        if (historyModelV4 == null) {
            return history;
        }

        String readIndex = historyModelV4.getReadIndex() + "";
        int pageIndex = historyModelV4.getPageIndex();

        history = new History();

        history.opsId = historyModelV4.getOpsId();
        history.opsType = historyModelV4.getOpsType();
        history.coverKey = historyModelV4.getCoverKey();
        history.title = historyModelV4.getTitle();
        history.readIndex = readIndex;
        history.pageIndex = pageIndex;
        history.userId = historyModelV4.getUserId();
        history.updateTime = DateTimeUtils.getUpdateTime(historyModelV4.getUpdateTime().longValue());
        history.uploadStatus = historyModelV4.getUploadStatus();

        return history;

    }

    /**
     * Returns null for null or empty input, and null rows are skipped. beanData and createTime are
     * not carried into the beans.
     */
    public List<History> parseModel2BeanArray(List<HistoryModelV4> modelV4List) {
        List<History> historyBeanList = null;

        if (GZUtils.isEmptyCollection(modelV4List)) {
            return historyBeanList;
        }

        int length = modelV4List.size();
        historyBeanList = new ArrayList<>(length);
        History history = null;
        for (int i = 0; i < length; i++) {
            HistoryModelV4 memberHistory = modelV4List.get(i);
            if (memberHistory != null) {
                history = parseModel2Bean(memberHistory);
                historyBeanList.add(history);
            }
        }

        return historyBeanList;
    }

    /**
     * 轮询上传历史记录
     */
    public void uploadHistory(boolean isLoop) {
        // Does nothing when logged out, and an empty page resets the cursor to 1. With isLoop set,
        // each successful response advances the page and calls this method again, so the chain
        // runs until a page is empty or a request fails. onError neither advances nor resets the
        // cursor.
        try {
            if (!isLogged()) {
                return;
            }

            // Uses the stored user id directly, not getUserId. Rows keyed under the no-user
            // fallback are therefore not requested here.
            List<HistoryModelV4> uploadHistoryData = GZRadioHelper.getInstance().findHistoryListNoUpload(ConstantValue.UserInfos.getUserId(),
                    getUploadCount(), getPageIndex());
            if (GZUtils.isEmptyCollection(uploadHistoryData)) {
                resetPageIndex();
            } else {
                List<History> historyList = parseModel2BeanArray(uploadHistoryData);
                try {
                    String uploadData = JSONHelper.getInstance().toJson(historyList);
                    if (!TextUtils.isEmpty(uploadData)) {
                        httpUploadHistory(uploadHistoryData, uploadData, isLoop);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将最后阅读的history，优先上传
     * @param count
     */
    public void uploadAddHistoryNewest(int count) {
        // Requests up to count drama rows from the helper's newest-ADD query, always at page 1. It
        // passes false for isLoop, so mPageIndex is never changed.
        try {
            if (!isLogged()) {
                return;
            }

            List<HistoryModelV4> uploadHistoryData = GZRadioHelper.getInstance().findHistoryListAddUploadNewest(ConstantValue.UserInfos.getUserId(), HistoryOpsType.DRAMA.toString(),
                    count, 1);
            if (!GZUtils.isEmptyCollection(uploadHistoryData)) {
                List<History> historyList = parseModel2BeanArray(uploadHistoryData);
                try {
                    String uploadData = JSONHelper.getInstance().toJson(historyList);
                    if (!TextUtils.isEmpty(uploadData)) {
                        httpUploadHistory(uploadHistoryData, uploadData, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 模块历史记录类型
     */
    public enum HistoryOpsType {
        /**
         * The names, through toString, are what gets stored as opsType. uploadAddHistoryNewest
         * filters on DRAMA.
         */
        FEED,       // 动态
        CARTOON,    // 漫画
        NOVEL,      // 小说
        DRAMA,      // 广播剧
        SPECIAL     // 专题
    }

    private boolean isLogged() {
        return ConstantValue.UserInfos.isLogged();
    }

    /**
     * 与后台交互的上传数据类型
     */
    public enum UploadStatus {
        /**
         * The names are stored as uploadStatus text. separateUploadData acts only on ADD and
         * DELETE, and disposeUploadResponse moves ADD rows to STORAGE.
         */
        ADD,        // 添加
        DELETE,        // 删除
        STORAGE     // 存储
    }

    /**
     * 执行上传历史记录
     * @param uploadHistoryDatas
     */
    public void httpUploadHistory(final List<HistoryModelV4> uploadHistoryDatas, String uploadData, final boolean isLoop) {
        // On success, the rows passed in are the ones updated or deleted, not whatever the
        // database holds at that moment. On error nothing local changes, so those rows keep their
        // current status.
        ApiImpl.getInstance().getHistoryUpload(uploadData, new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel output) {
                // 执行上传历史记录
                disposeUploadResponse(uploadHistoryDatas);
                if (isLoop) {
                    addPageIndex();
                    uploadHistory(true);
                }
            }

            @Override
            public void onError(JoyBaseException baseException, BaseCodeModel result) {
            }

            @Override
            public boolean onFinish(NewNetworkTask joyNetworkRequest) {
                return super.onFinish(joyNetworkRequest);
            }
        });
    }

    /**
     * 获得当前页数
     * @return
     */
    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * 获得单次上传的量
     * @return
     */
    public int getUploadCount() {
        return UPLOAD_COUNT;
    }

    /**
     * 上传历史数据
     */
    public void uploadHistory(NewJoyResponce<BaseCodeModel> responceCallBack) {
        // Always requests page 1 and does not check isLogged. The caller's callback receives the
        // response, and disposeUploadResponse is not called here. Nothing is sent when no rows
        // come back.
        List<HistoryModelV4> uploadHistoryData = GZRadioHelper.getInstance().findHistoryListNoUpload(ConstantValue.UserInfos.getUserId(), getUploadCount(), 1);
        if (!GZUtils.isEmptyCollection(uploadHistoryData)) {
            try {
                String uploadData = JSONHelper.getInstance().toJson(parseModel2BeanArray(uploadHistoryData));
                ApiImpl.getInstance().getHistoryUpload(uploadData, responceCallBack);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存广播历史删除记录，与已保存的记录合并
     */
    public void saveRadioDeletedRecord(String recordJsonArray) {
        // When records are already stored, the new records are parsed and placed before the old
        // ones, with no removal of duplicates, so a record saved twice appears twice. When nothing
        // is stored yet, the text is written unparsed. A parse failure skips the write.
        if (!TextUtils.isEmpty(recordJsonArray)) {
            try {
                String oldRecord = getRadioDeletedRecord();
                if (!TextUtils.isEmpty(oldRecord)) {
                    JSONHelper jsonHelper = JSONHelper.getInstance();
                    // 解析成为删除记录，然后合并
                    List<History> deletedOldRecord = jsonHelper.fromJsonArray(oldRecord, History.class);
                    List<History> deletedReadingHistory = jsonHelper.fromJsonArray(recordJsonArray, History.class);

                    // 合并
                    deletedReadingHistory.addAll(deletedOldRecord);

                    // 重新返回Json
                    recordJsonArray = jsonHelper.toJsonArray(deletedReadingHistory);
                }
                SharePrefUtil.saveString(mContext, ConstantKey.HISTORY_RECORD_DELETING_RADIO, recordJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除保存的广播历史删除记录
     */
    public void removeRadioDeletedRecord() {
        // After this call, getRadioDeletedRecord returns its empty default.
        SharePrefUtil.remove(mContext, ConstantKey.HISTORY_RECORD_DELETING_RADIO);
    }

    /**
     * 获得删除的记录
     * @return
     */
    public String getRadioDeletedRecord() {
        // Returns an empty string when nothing is stored, and saveRadioDeletedRecord treats that
        // as no old records.
        String deletedReadingHistory = SharePrefUtil.getString(mContext, ConstantKey.HISTORY_RECORD_DELETING_RADIO, "");
        return deletedReadingHistory;
    }
}
