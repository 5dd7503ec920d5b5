package com.cymebex.download;

import java.util.HashMap;

public class ProviderManager {
    private static HashMap providers = new HashMap();

    private static BaseProvider getProvider(Class cls) {
        String key = cls.getName();
        BaseProvider provider = (BaseProvider) providers.get(key);
        if (provider == null) {
            synchronized (providers) {
                provider = (BaseProvider) providers.get(key);
                if (provider == null) {
                    try {
                        provider = (BaseProvider) cls.newInstance();
                        providers.put(key, provider);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return provider;
    }

    public static ProviderCenter getProviderCenter() {
        return (ProviderCenter) getProvider(ProviderCenter.class);
    }

    public static SessionApi getSessionApi() {
        return (SessionApi) getProvider(SessionApi.class);
    }

    public static AppScanProvider getAppScanProvider() {
        return (AppScanProvider) getProvider(AppScanProvider.class);
    }

    public static AdOffersProvider getOffersProvider() {
        return (AdOffersProvider) getProvider(AdOffersProvider.class);
    }

    public static InitProvider getInitProvider() {
        return (InitProvider) getProvider(InitProvider.class);
    }

    public static MoreRewardProvider getMoreRewardProvider() {
        return (MoreRewardProvider) getProvider(MoreRewardProvider.class);
    }
}
