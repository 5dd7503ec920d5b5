package com.cymebex.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.cymebex.listener.cymebexChannelListener;

import java.util.Locale;

public class ProviderCenter extends BaseProvider {
    Context context;
    int theme;
    private String channel;
    private String identifier;
    private int providerId;
    private String key;
    private int channelId;
    private String publicKey;
    private String desKey;
    private AuthParams deviceInfo;
    private String webUrl;
    private String webRequestParams;
    private String sessionId;
    InitResponse config;
    private final String KEY_ID = "id";
    private final String KEY_KEY = "key";
    private final String KEY_CHANNEL = "channel";
    private final String KEY_REFRESH_STATE = "refresh_ad_state";
    private final String PREF_NAME = "provider_center";
    private final String TAG_NAME = "ProviderCenter";

    ProviderCenter() {
    }

    private void savePrefs(Context context, int id, String key, String channel, String identifier) {
        context
                .getSharedPreferences("provider_center", Context.MODE_PRIVATE)
                .edit()
                .putInt("id", id)
                .putString("key", key)
                .putString("channel", channel)
                .putInt("channel_id", channelId)
                .commit();
    }

    final void resetColors() {
        Colors.currentPrimary = Colors.PRIMARY;
        Colors.currentPrimaryLight = Colors.PRIMARY_LIGHT;
        Colors.currentAccent = Colors.ACCENT;
    }

    final void saveRefreshState(Context context) {
        context
                .getSharedPreferences("provider_center", Context.MODE_PRIVATE)
                .edit()
                .putString("refresh_ad_state", config.installedCallback)
                .commit();
    }

    /**
     * The server both SDK endpoints post to: the application's meta-data "cymebex_server_url".
     */
    public String getServerUrl(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("cymebex_server_url");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getRefreshState(Context context) {
        String state;
        if (config != null && !TextUtils.isEmpty(config.installedCallback)) {
            state = config.installedCallback;
        } else {
            state =
                    context
                            .getSharedPreferences("provider_center", Context.MODE_PRIVATE)
                            .getString("refresh_ad_state", "");
            if (TextUtils.isEmpty(state)) {
                state = "finish";
            }
        }
        return state;
    }

    public void initWithDefaults(
            Context context, int appId, String appKey, int channelId) {
        init(context, appId, appKey, null, null, channelId);
    }

    public void init(
            Context context,
            int appId,
            String appKey,
            String channel,
            String identifier,
            int channelId) {
        this.context = context;
        providerId = appId;
        key = appKey;
        this.channel = channel;
        this.identifier = identifier;
        this.channelId = channelId;
        theme = -1;
        savePrefs(context, appId, appKey, channel, identifier);
        DownloadTaskManager.getInstance().clearCache(this.context);
        PingRequest.ping(context, new InitCallback(this));
        ApiClient.requestChannel(context, channelId, new ConfigCallback(this, context));
    }

    public void fetchChannel(Context context, final cymebexChannelListener listener) {
        ApiClient.requestNotice(context, new ChannelCallback(this, listener));
    }

    public void updateParams(
            Context context,
            String publicKey,
            int showOffers,
            String webUrl,
            String webRequestParams,
            String sessionId) {
        if (!TextUtils.isEmpty(publicKey)) {
            this.publicKey = publicKey;
            PrefsUtils.putString(context, "dianjin_publickey", publicKey);
        }
        this.webUrl = webUrl;
        if (!TextUtils.isEmpty(webRequestParams)) {
            this.webRequestParams = webRequestParams;
        }
        if (!TextUtils.isEmpty(sessionId)) {
            this.sessionId = sessionId;
        }
    }

    public AuthParams getDeviceInfo(Context context) {
        if (deviceInfo == null) {
            deviceInfo = new AuthParams();
            deviceInfo.secretId = getProviderId(context);
            deviceInfo.secretKey = getKey(context);
            deviceInfo.channel = channel;
            deviceInfo.identifier = identifier;
            deviceInfo.channelId = getChannelId(context);
            deviceInfo.webVersion = 13;
            deviceInfo.imei = DeviceUtils.getDeviceId(context);
            deviceInfo.mac = DeviceUtils.getMacAddress(context);
            deviceInfo.packageName = context.getPackageName();
            deviceInfo.os = 4;
            deviceInfo.model = Build.MODEL;
            deviceInfo.version = Build.VERSION.RELEASE;
            deviceInfo.country = Locale.getDefault().getCountry();
            deviceInfo.language = Locale.getDefault().getLanguage();
            deviceInfo.network = NetworkUtils.getNetworkType(context);
        }
        return deviceInfo;
    }

    public String getWebRequestParams() {
        return webRequestParams;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void clearDesKey(Context context) {
        desKey = null;
    }

    public int getTheme() {
        if (theme == -1) {
            try {
                theme =
                        Integer.parseInt(
                                PrefsUtils.getString(
                                        context,
                                        "dianjin_theme",
                                        String.valueOf(0)));
            } catch (Exception e) {
                theme = 0;
            }
        }
        return theme;
    }

    public String getPublicKey(Context context) {
        if (publicKey == null) {
            publicKey =
                    PrefsUtils.getString(
                            context,
                            "dianjin_publickey",
                            "B60D4628BF8F98B4E85FA949DEDC393DD155F9115B59D4910E37116F4AB426F51E686701BD8B1509453A8485C40962AF05E5EECF11854675210432CA1ABBC305");
        }
        return publicKey;
    }

    public String getDesKey(Context context) {
        if (desKey == null) {
            desKey = PrefsUtils.getString(context, "dianjin_3Deskey", null);
            if (desKey == null) {
                String newKey = CryptUtils.generateKey();
                PrefsUtils.putString(context, "dianjin_3Deskey", newKey);
                desKey = newKey;
            }
        }
        return desKey;
    }

    public int getProviderId(Context context) {
        if (providerId == 0) {
            providerId =
                    context.getSharedPreferences("provider_center", Context.MODE_PRIVATE)
                            .getInt("id", 0);
        }
        return providerId;
    }

    public String getKey(Context context) {
        if (TextUtils.isEmpty(key)) {
            key = context.getSharedPreferences("provider_center", Context.MODE_PRIVATE)
                    .getString("key", "");
        }
        return key;
    }

    public int getChannelId(Context context) {
        if (channelId == 0) {
            channelId =
                    context.getSharedPreferences("provider_center", Context.MODE_PRIVATE)
                            .getInt("channel_id", 0);
        }
        return channelId;
    }
}
