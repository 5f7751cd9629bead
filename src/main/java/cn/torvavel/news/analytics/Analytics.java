/*
 * Records app analytics events to up to three backends: TAController's recorder, GsManager and g.
 * Each backend is used only when its config in AnalyticsConfig (trsConfig, getuiConfig,
 * shuwenConfig) is non-null and enabled. A caller creates an AnalyticsBuilder and chains setters
 * that write values into three maps: eventParams for TAController, jsonParams for GsManager and
 * extras for g. The caller then calls build(), which opens page or begin events and stamps user
 * info into extras, and finally calls send() on the returned Analytics to close the page or record
 * the event. The static account and correlation calls go straight to TAController, and JsonParams
 * separately turns string pairs into JSON through a cached Gson.
 */
package cn.torvavel.news.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.getui.gs.sdk.GsManager;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.shuwen.analytics.g;
import com.trs.ta.TAController;
import com.trs.ta.entity.TRSAccountEventType;
import com.trs.ta.entity.TRSUserAccount;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Analytics {

    /**
     * send() reads every setting from this builder at call time. Setters called on it after
     * build() still change what send() records, but they cannot change the start events or the
     * user info that build() already sent or copied.
     */
    public AnalyticsBuilder builder;

    /**
     * Private, so the only way to get an instance is AnalyticsBuilder.build().
     */
    private Analytics(AnalyticsBuilder builder) {
        this.builder = builder;
    }

    /**
     * Links this device to the caller's correlation map in TAController. It uses
     * DeviceInfo.getUniqueId and, when readable, the telephony device id.
     */
    public static void setCorrelation(Map<String, String> correlation) {
        String imei = "";
        Context context = AnalyticsConfig.getContext();
        // Without READ_PHONE_STATE granted, imei stays the empty string and is passed on as is, so
        // the call still goes through with no device id.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) AnalyticsConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        }
        TAController.setCorrelationWithOthers(DeviceInfo.getUniqueId(AnalyticsConfig.getContext()), imei, correlation);
    }

    /**
     * Unlike send(), login, logout and modifyAccount do not check AnalyticsConfig.trsConfig. They
     * call TAController.getRecorder() whether or not that backend is enabled. Each builds a
     * TRSUserAccount from the id, sets its name and records it under a different
     * TRSAccountEventType.
     */
    public static void login(@NonNull String accountId, @NonNull String accountName ) {
        TRSUserAccount account = new TRSUserAccount(accountId);
        account.name(accountName);
        TAController.getRecorder().onEvent(TRSAccountEventType.LOGIN, account);
    }

    public static void logout(@NonNull String accountId, @NonNull String accountName) {
        TRSUserAccount account = new TRSUserAccount(accountId);
        account.name(accountName);
        TAController.getRecorder().onEvent(TRSAccountEventType.LOGOUT, account);
    }

    public static void modifyAccount(@NonNull String accountId, @NonNull String accountName) {
        TRSUserAccount account = new TRSUserAccount(accountId);
        account.name(accountName);
        TAController.getRecorder().onEvent(TRSAccountEventType.MODIFY, account);
    }

    /**
     * The three backend blocks below run one after another with no early return, so a disabled or
     * skipped backend never stops the others from recording the same event.
     */
    public void send() {
        if (AnalyticsConfig.trsConfig != null && AnalyticsConfig.trsConfig.isEnabled()){
            // For a page event, the TAController path ends the page keyed by pageType and ignores
            // eventName. For any other event, it records under eventName or its alias.
            if (builder.isPageEvent) {
                if (!TextUtils.isEmpty(builder.pageType)) {
                    TAController.getRecorder().onPageEnd(builder.pageType, builder.eventParams);
                }
            } else {
                if (!TextUtils.isEmpty(builder.eventName)) {
                    // The check is only for null, so any alias set through setEventAlias, even an
                    // empty one, replaces eventName as the recorded name.
                    String name = builder.eventAlias != null ? builder.eventAlias : builder.eventName;
                    TAController.getRecorder().onEvent(name, builder.eventParams);
                }
            }
        }

        // Only non-page builders with an eventType reach g, which in practice means builders made
        // with the SHWEventType constructor. That constructor leaves eventName null, so the
        // TAController event branch above is skipped for them. GsManager records them only if
        // setGsEventName supplied a name.
        if (AnalyticsConfig.shuwenConfig != null && AnalyticsConfig.shuwenConfig.isEnabled() && builder.eventType != null && !builder.isPageEvent) {
            g.a(builder.eventType.getValue(), builder.extras, AnalyticsConfig.shuwenConfig.getEventOption());
        }

        if (AnalyticsConfig.getuiConfig != null && AnalyticsConfig.getuiConfig.isEnabled()){
            String gsEventName;
            // A null or empty gsEventName falls back to eventName. Example: gsEventName "" and
            // eventName "share" gives "share", while gsEventName "gs_share" wins over "share".
            if (TextUtils.isEmpty(builder.gsEventName)) {
                gsEventName = builder.eventName;
            }else{
                gsEventName = builder.gsEventName;
            }
            if (!TextUtils.isEmpty(gsEventName)) {
                // A page event closes with onEndEvent, the partner of the onBeginEvent that
                // build() sent under the same name. Other events go out as a single onEvent. Both
                // copy jsonParams into a new JSONObject as it is at send time.
                if (builder.isPageEvent) {
                    GsManager.getInstance().onEndEvent(gsEventName, new JSONObject(builder.jsonParams));
                } else {
                    GsManager.getInstance().onEvent(gsEventName, new JSONObject(builder.jsonParams));
                }
            }
        }
    }

    @Deprecated
    public void sendLegacy() {
        // Same behaviour as send(), with nothing added.
        send();
    }

    /**
     * pageType goes only to the constructor field here, so unlike createPageBuilder the builder
     * holds no se_pageType or PageType entries unless setPageType is called later.
     */
    @Deprecated
    public static AnalyticsBuilder createBuilder(Context context, String eventName, String pageType, boolean isPageView) {
        return new AnalyticsBuilder(context, eventName, pageType, isPageView);
    }

    /**
     * Passes null to the constructor and then routes pageType through setPageType, so the field is
     * set and both maps get the page type entry in one step.
     */
    public static AnalyticsBuilder createPageBuilder(Context context, String eventName, String pageType, boolean isPageEvent) {
        AnalyticsBuilder builder = new AnalyticsBuilder(context, eventName, null, isPageEvent);
        builder.setPageType(pageType);
        return builder;
    }

    /**
     * The only way to obtain a JsonParams, since its constructor is private.
     */
    public static JsonParams newJsonParams() {
        return new JsonParams();
    }

    /**
     * Collects one event's settings for the three backends. Every setter returns this for
     * chaining. Most skip null input, so a null never removes an earlier value, while a non-null
     * value for a key already present replaces it.
     */
    public static class AnalyticsBuilder {

        /**
         * Read by build() for onPageStart and by send() for onPageEnd. Set only by the constructor
         * and setPageType.
         */
        private String pageType;
        /**
         * When non-null, send() records the TAController event under this instead of eventName.
         */
        private String eventAlias;
        /**
         * Name used for GsManager events in place of eventName, in both build() and send(), when
         * non-empty.
         */
        private String gsEventName;

        private WeakReference<Context> contextRef;
        /**
         * Set only by the constructor. setEventName writes se_name and EventName params but leaves
         * this field unchanged, so it cannot rename or enable the recorded event.
         */
        private String eventName;
        private boolean isPageEvent;
        /**
         * Set only by the SHWEventType constructor. When it is null, send() never calls g.
         */
        private SHWEventType eventType;

        /**
         * Holds the g payload. It is filled by the url, target and comment setters and, at build
         * time, by fillUserInfo.
         */
        private ArrayMap<String, String> extras;
        /**
         * TAController params, keyed with x_ and se_ prefixes. This is the only map putParam
         * writes to.
         */
        private HashMap<String, Object> eventParams;
        /**
         * GsManager params with capitalized keys. Copied into a JSONObject at each begin, end or
         * event call.
         */
        private ArrayMap<String, Object> jsonParams;


        /**
         * The pageType argument is kept for onPageStart/onPageEnd. Only setPageType adds its params.
         * The account_id entry is added only if getuiConfig is enabled when the builder is
         * created.
         */
        public AnalyticsBuilder(Context context, String eventName, String pageType,boolean isPageEvent){
            contextRef = new WeakReference<>(context);
            this.eventName = eventName;
            this.isPageEvent = isPageEvent;
            this.pageType = pageType;
            extras = new ArrayMap<>();

            eventParams = new HashMap<>();
            jsonParams = new ArrayMap<>();
            if (AnalyticsConfig.getuiConfig != null && AnalyticsConfig.getuiConfig.isEnabled()) {
                if (AnalyticsConfig.getuiConfig.getAccountId() != null) {
                    jsonParams.put("account_id", AnalyticsConfig.getuiConfig.getAccountId());
                }
            }

        }

        /**
         * Builds a non-page event with null eventName and pageType, so send() routes it to g only,
         * unless setGsEventName also sends it to GsManager.
         */
        public AnalyticsBuilder(Context context, SHWEventType eventType){
            this(context, null, null, false);
            this.eventType = eventType;
        }

        public AnalyticsBuilder setEventAlias(String eventAlias) {
            this.eventAlias = eventAlias;
            return this;
        }

        public AnalyticsBuilder setGsEventName(String gsEventName) {
            this.gsEventName = gsEventName;
            return this;
        }

        /**
         * The Object overloads below store the object itself in eventParams but its toString() in
         * jsonParams. The String overloads store the same string in both maps.
         */
        public AnalyticsBuilder setReferClassId(String referClassId) {
            if (referClassId != null) {
                eventParams.put("x_referClassID", referClassId);
                jsonParams.put("EventReferId", referClassId);
            }
            return this;
        }

        public AnalyticsBuilder setReferClassId(Object referClassId) {
            if (referClassId != null) {
                eventParams.put("x_referClassID", referClassId);
                jsonParams.put("EventReferId", referClassId.toString());
            }
            return this;
        }

        /**
         * setColumnId and setOfficialId both write jsonParams key EventObjectClassId, so whichever
         * runs last decides the value GsManager sees. Their eventParams keys stay separate.
         */
        public AnalyticsBuilder setColumnId(String columnId) {
            if (columnId != null) {
                eventParams.put("x_columnID", columnId);
                jsonParams.put("EventObjectClassId", columnId);
            }
            return this;
        }

        public AnalyticsBuilder setColumnId(Object columnId) {
            if (columnId != null) {
                eventParams.put("x_columnID", columnId);
                jsonParams.put("EventObjectClassId", columnId.toString());
            }
            return this;
        }

        /**
         * Shares jsonParams key EventObjectClassName with setOfficialName. The later call
         * overwrites the earlier one there, while x_columnName and x_officialName both stay in
         * eventParams.
         */
        public AnalyticsBuilder setColumnName(String columnName) {
            if (columnName != null) {
                eventParams.put("x_columnName", columnName);
                jsonParams.put("EventObjectClassName", columnName);
            }
            return this;
        }

        public AnalyticsBuilder setRecommendContentId(String recommendContentId) {
            if (recommendContentId != null) {
                eventParams.put("x_recommendContentID", recommendContentId);
                jsonParams.put("RecommendContentId", recommendContentId);
            }
            return this;
        }

        public AnalyticsBuilder setRecommendContentId(Object recommendContentId) {
            if (recommendContentId != null) {
                eventParams.put("x_recommendContentID", recommendContentId);
                jsonParams.put("RecommendContentId", recommendContentId.toString());
            }
            return this;
        }

        public AnalyticsBuilder setRecommendContentName(String recommendContentName) {
            if (recommendContentName != null) {
                eventParams.put("x_recommendContentName", recommendContentName);
                jsonParams.put("RecommendContentName", recommendContentName);
            }
            return this;
        }

        public AnalyticsBuilder setServiceId(String serviceId) {
            if (serviceId != null) {
                eventParams.put("x_serviceID", serviceId);
                jsonParams.put("ServiceId", serviceId);
            }
            return this;
        }

        public AnalyticsBuilder setServiceId(Object serviceId) {
            if (serviceId != null) {
                eventParams.put("x_serviceID", serviceId);
                jsonParams.put("ServiceId", serviceId.toString());
            }
            return this;
        }

        public AnalyticsBuilder setServiceName(String serviceName) {
            if (serviceName != null) {
                eventParams.put("x_serviceName", serviceName);
                jsonParams.put("ServiceName", serviceName);
            }
            return this;
        }

        /**
         * Writes only eventParams, so the position reaches TAController but not GsManager.
         */
        public AnalyticsBuilder setServicePosition(String servicePosition) {
            if (servicePosition != null) {
                eventParams.put("x_servicePosition", servicePosition);
            }
            return this;
        }

        public AnalyticsBuilder setServicePosition(Object servicePosition) {
            if (servicePosition != null) {
                eventParams.put("x_servicePosition", servicePosition);
            }
            return this;
        }

        public AnalyticsBuilder setOfficialId(String officialId) {
            if (officialId != null) {
                eventParams.put("x_officialID", officialId);
                jsonParams.put("EventObjectClassId", officialId);
            }
            return this;
        }

        public AnalyticsBuilder setOfficialId(Object officialId) {
            if (officialId != null) {
                eventParams.put("x_officialID", officialId);
                jsonParams.put("EventObjectClassId", officialId.toString());
            }
            return this;
        }

        public AnalyticsBuilder setOfficialName(String officialName) {
            if (officialName != null) {
                eventParams.put("x_officialName", officialName);
                jsonParams.put("EventObjectClassName", officialName);
            }
            return this;
        }

        public AnalyticsBuilder setSearchWord(String searchWord) {
            if (searchWord != null) {
                eventParams.put("se_searchWord", searchWord);
                jsonParams.put("EventSearchWord", searchWord);
            }
            return this;
        }

        /**
         * Also replaces the pageType field that build() and send() key the page start and end on.
         * Passing null clears that field but leaves any se_pageType or PageType entries from an
         * earlier call.
         */
        public AnalyticsBuilder setPageType(String pageType) {
            this.pageType = pageType;
            if (pageType != null) {
                eventParams.put("se_pageType", pageType);
                jsonParams.put("PageType", pageType);
            }
            return this;
        }

        public AnalyticsBuilder setChannelClassId(String channelClassId) {
            if (channelClassId != null) {
                eventParams.put("se_classID", channelClassId);
                jsonParams.put("EventChannelClassId", channelClassId);
            }
            return this;
        }

        public AnalyticsBuilder setChannelClassId(Object channelClassId) {
            if (channelClassId != null) {
                eventParams.put("se_classID", channelClassId);
                jsonParams.put("EventChannelClassId", channelClassId.toString());
            }
            return this;
        }

        public AnalyticsBuilder setReferClassShortName(String referClassShortName) {
            if (referClassShortName != null) {
                eventParams.put("x_referClassShortName", referClassShortName);
                jsonParams.put("EventReferName", referClassShortName);
            }
            return this;
        }

        public AnalyticsBuilder setNotificationId(String notificationId) {
            if (notificationId != null) {
                eventParams.put("x_notificationID", notificationId);
                jsonParams.put("NotificationId", notificationId);
            }
            return this;
        }

        public AnalyticsBuilder setNotificationId(Object notificationId) {
            if (notificationId != null) {
                eventParams.put("x_notificationID", notificationId);
                jsonParams.put("NotificationId", notificationId.toString());
            }
            return this;
        }

        /**
         * eventParams keeps the raw string, while jsonParams gets a parsed Double. Example: "0.75"
         * gives 0.75, and "abc" fails to parse and gives 1.00.
         */
        public AnalyticsBuilder setPagePercent(String pagePercent) {
            if (pagePercent != null) {
                eventParams.put("se_pagePercent", pagePercent);
                try {
                    jsonParams.put("EventPagePercent", Double.valueOf(pagePercent));
                }catch (Exception e) {
                    jsonParams.put("EventPagePercent", 1.00);
                }
            }
            return this;
        }

        /**
         * Parses toString() the same way, so an Integer 1 gives 1.0 and an unparsable object falls
         * back to 1.00.
         */
        public AnalyticsBuilder setPagePercent(Object pagePercent) {
            if (pagePercent != null) {
                eventParams.put("se_pagePercent", pagePercent);
                try {
                    jsonParams.put("EventPagePercent", Double.valueOf(pagePercent.toString()));
                }catch (Exception e) {
                    jsonParams.put("EventPagePercent", 1.00);
                }
            }
            return this;
        }

        public AnalyticsBuilder setOpenStyle(String openStyle) {
            if (openStyle != null) {
                eventParams.put("se_openStyle", openStyle);
            }
            return this;
        }


        /**
         * Only writes the se_name and EventName params. The eventName field that gates recording
         * in build() and send() is not touched.
         */
        public AnalyticsBuilder setEventName(String eventName) {
            if (eventName != null) {
                eventParams.put("se_name", eventName);
                jsonParams.put("EventName", eventName);
            }
            return this;
        }

        public AnalyticsBuilder setEventAction(String action) {
            if (action != null) {
                eventParams.put("se_action", action);
                jsonParams.put("EventAction", action);
            }
            return this;
        }

        public AnalyticsBuilder setObjectId(String objectId) {
            if (objectId != null) {
                eventParams.put("se_objectID", objectId);
                jsonParams.put("EventObjectId", objectId);
            }
            return this;
        }

        public AnalyticsBuilder setObjectId(Object objectId) {
            if (objectId != null) {
                eventParams.put("se_objectID", objectId);
                jsonParams.put("EventObjectId", objectId.toString());
            }
            return this;
        }

        public AnalyticsBuilder setSelfObjectId(String objectId) {
            if (objectId != null) {
                eventParams.put("se_selfObjectID", objectId);
                jsonParams.put("SelfObjectId", objectId);
            }
            return this;
        }

        public AnalyticsBuilder setSelfObjectId(Object objectId) {
            if (objectId != null) {
                eventParams.put("se_selfObjectID", objectId);
                jsonParams.put("SelfObjectId", objectId.toString());
            }
            return this;
        }

        public AnalyticsBuilder setObjectName(String objectName) {
            if (objectName != null) {
                eventParams.put("se_objectShortName", objectName);
                jsonParams.put("EventObjectName", objectName);
            }
            return this;
        }

        /**
         * Any value starting with "data" is dropped from both maps, whether it is a data: URI or
         * any other string with that prefix.
         */
        public AnalyticsBuilder setLinkUrl(String linkUrl) {
            if (linkUrl != null && !linkUrl.startsWith("data")) {
                eventParams.put("se_ilurl", linkUrl);
                jsonParams.put("EventLinkUrl", linkUrl);
            }
            return this;
        }

        public AnalyticsBuilder setChannelClassName(String channelClassName) {
            if (channelClassName != null) {
                eventParams.put("se_classShortName", channelClassName);
                jsonParams.put("EventChannelClassName", channelClassName);
            }
            return this;
        }

        /**
         * Stores the code from ObjectType.getCode() under both maps, so it matches what the String
         * overload would store if given that code.
         */
        public AnalyticsBuilder setObjectType(ObjectType objectType) {
            if (objectType != null) {
                eventParams.put("se_objectType", objectType.getCode());
                jsonParams.put("EventObjectType", objectType.getCode());
            }
            return this;
        }

        public AnalyticsBuilder setObjectType(String objectType) {
            if (objectType != null) {
                eventParams.put("se_objectType", objectType);
                jsonParams.put("EventObjectType", objectType);
            }
            return this;
        }

        /**
         * From here to setChannelOrder, most setters write only eventParams, so their values reach
         * TAController but not GsManager. setPlayDuration writes both maps, and setGiuid writes
         * only jsonParams.
         */
        public AnalyticsBuilder setAccountId(String accountId) {
            if (accountId != null) {
                eventParams.put("x_accountID", accountId);
            }
            return this;
        }

        public AnalyticsBuilder setAccountId(Object accountId) {
            if (accountId != null) {
                eventParams.put("x_accountID", accountId);
            }
            return this;
        }

        public AnalyticsBuilder setAccountName(String accountName) {
            if (accountName != null) {
                eventParams.put("x_accountName", accountName);
            }
            return this;
        }

        public AnalyticsBuilder setTopicId(String topicId) {
            if (topicId != null) {
                eventParams.put("x_topicID", topicId);
            }
            return this;
        }

        public AnalyticsBuilder setTopicId(Object topicId) {
            if (topicId != null) {
                eventParams.put("x_topicID", topicId);
            }
            return this;
        }

        public AnalyticsBuilder setTopicName(String topicName) {
            if (topicName != null) {
                eventParams.put("x_topicName", topicName);
            }
            return this;
        }

        public AnalyticsBuilder setPlayDelayDuration(String playDelayDuration) {
            if (playDelayDuration != null) {
                eventParams.put("x_playDelayDuration", playDelayDuration);
            }
            return this;
        }

        public AnalyticsBuilder setPlayDelayDuration(Object playDelayDuration) {
            if (playDelayDuration != null) {
                eventParams.put("x_playDelayDuration", playDelayDuration);
            }
            return this;
        }

        public AnalyticsBuilder setPlayFreezeFrequency(String playFreezeFrequency) {
            if (playFreezeFrequency != null) {
                eventParams.put("x_playFreezeFre", playFreezeFrequency);
            }
            return this;
        }

        public AnalyticsBuilder setPlayFreezeFrequency(Object playFreezeFrequency) {
            if (playFreezeFrequency != null) {
                eventParams.put("x_playFreezeFre", playFreezeFrequency);
            }
            return this;
        }

        public AnalyticsBuilder setPlayFreezePoint(String playFreezePoint) {
            if (playFreezePoint != null) {
                eventParams.put("x_playFreezePoint", playFreezePoint);
            }
            return this;
        }

        public AnalyticsBuilder setPlayFreezePoint(Object playFreezePoint) {
            if (playFreezePoint != null) {
                eventParams.put("x_playFreezePoint", playFreezePoint);
            }
            return this;
        }

        public AnalyticsBuilder setPlayLagDuration(String playLagDuration) {
            if (playLagDuration != null) {
                eventParams.put("x_playLagDuration", playLagDuration);
            }
            return this;
        }

        public AnalyticsBuilder setPlayLagDuration(Object playLagDuration) {
            if (playLagDuration != null) {
                eventParams.put("x_playLagDuration", playLagDuration);
            }
            return this;
        }

        /**
         * A parse failure stores Integer -1 rather than a Double. Example: "12.5" stores 12.5 and
         * "n/a" stores -1 under PlayDuration, while x_playDuration keeps the original object.
         */
        public AnalyticsBuilder setPlayDuration(Object playDuration) {
            if (playDuration != null) {
                eventParams.put("x_playDuration", playDuration);
                try {
                    jsonParams.put("PlayDuration", Double.valueOf(playDuration.toString()));
                }catch (Exception e) {
                    jsonParams.put("PlayDuration", -1);

                }
            }
            return this;
        }

        public AnalyticsBuilder setLocation(String location) {
            if (location != null) {
                eventParams.put("x_location", location);
            }
            return this;
        }

        public AnalyticsBuilder setChannelId(String channelId) {
            if (channelId != null) {
                eventParams.put("x_channelID", channelId);
            }
            return this;
        }

        public AnalyticsBuilder setChannelId(Object channelId) {
            if (channelId != null) {
                eventParams.put("x_channelID", channelId);
            }
            return this;
        }

        public AnalyticsBuilder setChannelName(String channelName) {
            if (channelName != null) {
                eventParams.put("x_channelName", channelName);
            }
            return this;
        }

        public AnalyticsBuilder setGroupId(String groupId) {
            if (groupId != null) {
                eventParams.put("x_groupId", groupId);
            }
            return this;
        }

        public AnalyticsBuilder setGroupId(Object groupId) {
            if (groupId != null) {
                eventParams.put("x_groupId", groupId);
            }
            return this;
        }

        public AnalyticsBuilder setGroupName(String groupName) {
            if (groupName != null) {
                eventParams.put("x_groupName", groupName);
            }
            return this;
        }

        public AnalyticsBuilder setAuthorId(String authorId) {
            if (authorId != null) {
                eventParams.put("x_AuthorID", authorId);
            }
            return this;
        }

        public AnalyticsBuilder setAuthorId(Object authorId) {
            if (authorId != null) {
                eventParams.put("x_AuthorID", authorId);
            }
            return this;
        }

        public AnalyticsBuilder setAuthorName(String authorName) {
            if (authorName != null) {
                eventParams.put("x_AuthorName", authorName);
            }
            return this;
        }

        public AnalyticsBuilder setHotWordUsed(String wordUsed) {
            if (wordUsed != null) {
                eventParams.put("x_isHotWordUsed", wordUsed);
            }
            return this;
        }

        public AnalyticsBuilder setHistoryWordUsed(String wordUsed) {
            if (wordUsed != null) {
                eventParams.put("x_isHistoryWordUsed", wordUsed);
            }
            return this;
        }

        public AnalyticsBuilder setReferClassName(String referClassName) {
            if (referClassName != null) {
                eventParams.put("x_referClassName", referClassName);
            }
            return this;
        }

        /**
         * Writes only jsonParams, so GIUID reaches GsManager and no other backend.
         */
        public AnalyticsBuilder setGiuid(String giuid) {
            if (giuid != null) {
                jsonParams.put("GIUID", giuid);
            }
            return this;
        }

        public AnalyticsBuilder setNowClassName(String nowClassName) {
            if (nowClassName != null) {
                eventParams.put("x_nowClassName", nowClassName);
            }
            return this;
        }

        public AnalyticsBuilder setChannelOrder(String channelOrder) {
            if (channelOrder != null) {
                eventParams.put("x_channelOrder", channelOrder);
            }
            return this;
        }

        public AnalyticsBuilder setChannelOrder(Object channelOrder) {
            if (channelOrder != null) {
                eventParams.put("x_channelOrder", channelOrder);
            }
            return this;
        }

        public AnalyticsBuilder setPositionName(String positionxName) {
            return this;
        }

        public AnalyticsBuilder setPosition5Name(String positionxName) {
            return this;
        }

        public AnalyticsBuilder setPosition4Name(String positionxName) {
            return this;
        }

        public AnalyticsBuilder setPosition3Name(String positionxName) {
            return this;
        }

        public AnalyticsBuilder setPosition2Name(String positionxName) {
            return this;
        }

        public AnalyticsBuilder setPosition1Name(String positionxName) {
            return this;
        }

        public AnalyticsBuilder setTagName(Object tagName) {
            return this;
        }

        public AnalyticsBuilder setContentId(String contentId) {
            return this;
        }

        public AnalyticsBuilder putParams(Map<String, Object> params) {
            return this;
        }

        public AnalyticsBuilder putJsonParams(JSONObject params) {
            return this;
        }

        public AnalyticsBuilder setProductInfoId(String productInfoId) {
            return this;
        }

        public AnalyticsBuilder setContentUrl(String url) {
            return this;
        }

        public AnalyticsBuilder setTitle(String titleString) {
            return this;
        }

        public AnalyticsBuilder setPoint(String point) {
            return this;
        }

        public AnalyticsBuilder setRedirectUrl(String redirectUrl) {
            return this;
        }

        public AnalyticsBuilder setVideoQuality(String videoQuality) {
            return this;
        }

        public AnalyticsBuilder setReading(String reading) {
            return this;
        }

        public AnalyticsBuilder setEventObjectId(String eventObjectId) {
            return this;
        }

        public AnalyticsBuilder setDimension(String dimension) {
            return this;
        }

        public AnalyticsBuilder setProductInfo(String productInfo) {
            return this;
        }

        public AnalyticsBuilder setFilter(String filter) {
            return this;
        }

        public AnalyticsBuilder setContentLength(String contentLength) {
            return this;
        }

        public AnalyticsBuilder setFilterKeyword(String filterKeyWork) {
            return this;
        }

        public AnalyticsBuilder setVideoVolume(String videoVolumn) {
            return this;
        }

        public AnalyticsBuilder setFullVideo(String fullVideo) {
            return this;
        }

        public AnalyticsBuilder setPrePlay(String onPrePlay) {
            return this;
        }

        public AnalyticsBuilder setNextPlay(String onNextPlay) {
            return this;
        }

        public AnalyticsBuilder setNext(String onNxt) {
            return this;
        }

        public AnalyticsBuilder setVrType(String vrType) {
            return this;
        }

        public AnalyticsBuilder setTotalPlay(String totalPlay) {
            return this;
        }

        public AnalyticsBuilder setLastPlay(String lastPlay) {
            return this;
        }

        public AnalyticsBuilder setFullScreen(String onFullScreen) {
            return this;
        }

        public AnalyticsBuilder setExitFullScreen(String onExitFullScreen) {
            return this;
        }

        public AnalyticsBuilder setPlugPushTime(String plugPushTime) {
            return this;
        }

        public AnalyticsBuilder setPlugStartPushTime(String plugStartPushTime) {
            return this;
        }

        public AnalyticsBuilder setSelectedInfoId(String selectedInfoId) {
            return this;
        }

        public AnalyticsBuilder setPlugInfoId(String plugInfoId) {
            return this;
        }

        public AnalyticsBuilder setVideoFrom(String videoFrom) {
            return this;
        }

        public AnalyticsBuilder setGreeted(boolean isGreeted) {
            return this;
        }

        public AnalyticsBuilder setContentExist(boolean isContentExist){
            return this;
        }

        public AnalyticsBuilder setUrl(String url) {
            // Always puts an entry: a null or empty url becomes "" in extras rather than being
            // skipped.
            extras.put("url", (TextUtils.isEmpty(url) ? "" : url));
            return this;
        }

        public AnalyticsBuilder setTargetId(String targetId) {
            // Unlike setUrl, a null or empty id adds nothing, so any earlier targetID stays in
            // extras.
            if (targetId != null && !TextUtils.isEmpty(targetId)) {
                extras.put("targetID", targetId);
            }
            return this;
        }

        public AnalyticsBuilder setTargetId(Object targetId) {
            // Uses toString() both for the emptiness check and the stored value, so an object that
            // prints as "" is skipped.
            if (targetId != null && !TextUtils.isEmpty(targetId.toString())) {
                extras.put("targetID", targetId.toString());
            }
            return this;
        }

        public AnalyticsBuilder setTargetUrl(String targetUrl) {
            // Like setUrl, null or empty input is stored as "", so extras always gains a targetURL
            // entry.
            extras.put("targetURL", (TextUtils.isEmpty(targetUrl) ? "" : targetUrl));
            return this;
        }

        public AnalyticsBuilder setComment(String comment) {
            // Null or empty input is stored as "" so the comment key is always present for g.
            extras.put("comment", (TextUtils.isEmpty(comment) ? "" : comment));
            return this;
        }

        /**
         * 用这个方法, 传入的key可以任意格式.this method can receive key of any style.
         */
        public AnalyticsBuilder putParam(@NonNull String key, Object value) {
            // Skips null values and empty strings only. Any other object, including an empty
            // collection, is stored as is in eventParams alone, so GsManager never sees it. A
            // repeated key replaces the earlier value.
            if (value != null) {
                if ((value instanceof String) && ((String) value).length() <= 0) {
                    return this;
                }
                eventParams.put(key, value);
            }
            return this;
        }

        /**
         * Must run before send(). For page events it opens the page on TAController and the begin
         * event on GsManager that send() later closes. Each call fires those start events again
         * and returns a new Analytics sharing this same builder.
         */
        public Analytics build() {
            if (AnalyticsConfig.trsConfig != null && AnalyticsConfig.trsConfig.isEnabled()){
                if (!TextUtils.isEmpty(eventName) && isPageEvent) {
                    // The start is gated on eventName being non-empty but is keyed by pageType.
                    // The matching onPageEnd in send() is gated on pageType alone. pageType is
                    // null here unless the constructor or setPageType set it.
                    TAController.getRecorder().onPageStart(pageType);
                }

                prepareTracking();
            }

            // User info goes into extras here rather than at send time, so the values are fixed
            // when build() runs.
            if (AnalyticsConfig.shuwenConfig != null && AnalyticsConfig.shuwenConfig.isEnabled()) {
                fillUserInfo();
            }

            if (AnalyticsConfig.getuiConfig != null && AnalyticsConfig.getuiConfig.isEnabled()) {
                if (!TextUtils.isEmpty(eventName) && isPageEvent) {
                    // new JSONObject copies jsonParams as it is now. Params set after build()
                    // appear in the matching onEndEvent but not in this begin event. The begin
                    // name is the one send() ends under: gsEventName when set, else eventName.
                    GsManager.getInstance().onBeginEvent(TextUtils.isEmpty(gsEventName) ? eventName : gsEventName, new JSONObject(jsonParams));
                }
            }

            return new Analytics(this);
        }

        /**
         * Overwrites any existing entries under these keys. age, profession and sex are always
         * stored as empty strings, while the other entries come from shuwenConfig and
         * DeviceInfo.getIpAddress.
         */
        private void fillUserInfo(){
            extras.put("userid", AnalyticsConfig.shuwenConfig.getUserId());
            extras.put("age", "");
            extras.put("profession", "");
            extras.put("sex", "");
            extras.put("ip", DeviceInfo.getIpAddress());
            extras.put("applicationID", AnalyticsConfig.shuwenConfig.applicationId);
            extras.put("organization", AnalyticsConfig.shuwenConfig.organization);
        }

        private void prepareTracking() {

        }

        private void releaseTracking() {

        }

        /**
         * Each constant's value string is the same as its name. getValue() is what send() passes
         * to g as the event type.
         */
        public enum SHWEventType{
            comeIn("comeIn"),
            leave("leave"),
            praise("praise"),
            forward("forward"),
            comment("comment");
            private String value;
            SHWEventType(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }

    }

    /**
     * Holds string pairs and serializes them with Gson under a single wrapper key.
     */
    public static class JsonParams {
        /**
         * Shared by all instances and held softly, so the garbage collector may clear it under
         * memory pressure. Gson leaves static fields out by default, so it never appears in the
         * JSON.
         */
        private static SoftReference<Gson> gsonCache;
        // serialized under the key "b"
        @SerializedName("b")
        private Map<String, String> params = new HashMap<>();

        private JsonParams() {
        }

        /**
         * A repeated key replaces its earlier value.
         */
        public JsonParams put(String key, String value) {
            params.put(key, value);
            return this;
        }


        /**
         * Example: newJsonParams().put("k", "v").toString() yields {"b":{"k":"v"}}.
         */
        @Override
        public String toString() {
            Gson gson;
            // Creates a new Gson when none is cached yet or the soft reference has been cleared,
            // and caches it again for later calls.
            if (gsonCache == null || (gson = gsonCache.get()) == null) {
                gsonCache = new SoftReference<>(gson = new Gson());
            }
            return gson.toJson(this);
        }
    }

}
