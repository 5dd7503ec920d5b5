/*
 * Keeps a reward balance for the current provider in a per-provider properties file, stored as an
 * encrypted JSON payload next to a key entry. The singleton's load must run first: it creates the
 * Properties object and makes sure a key entry exists. getBalance then decrypts the value with the
 * secret recovered from that key entry, and saveBalance encrypts a fresh payload and writes the
 * whole file back. addBalance chains the two and pushes the new total to DownloadTaskManager.
 */
package com.cymebex.download;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceStore {

    /**
     * Property names are stored Base64-encoded, so the file never holds the plain entry names.
     */
    private static final String KEY_NAME = Base64.encodeToString("key".getBytes(), Base64.NO_WRAP);
    private static final String VALUE_NAME = Base64.encodeToString("value".getBytes(), Base64.NO_WRAP);

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * instance.
     */
    private static BalanceStore sInstance = null;
    /**
     * Stays null until load runs, so every method that reads it depends on load having been called
     * first.
     */
    private Properties properties;

    private final String lock = "LOCK";

    private BalanceStore() {
    }

    public static synchronized BalanceStore getInstance() {
        if (sInstance == null) {
            sInstance = new BalanceStore();
        }
        return sInstance;
    }

    // The stored key is an 8-character random prefix followed by the secret.
    private String buildKey(String secret) {
        // Each call draws a new prefix, so the same secret produces a different stored key string
        // every time.
        String key = CryptUtils.randomString(8) + secret;
        return Base64.encodeToString(key.getBytes(), Base64.NO_WRAP);
    }

    /**
     * The payload binds the balance to the provider id, which getBalance checks before it trusts
     * the amount. Returns null when encryption throws, and saveBalance treats that null as its
     * signal to rebuild the key.
     */
    private byte[] buildPayload(int offerId, long balance) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", offerId);
            json.put("balance", balance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String text = json.toString();
        byte[] payload = null;
        try {
            payload = CryptUtils.encrypt3des(text.getBytes(), getSecret());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * Creates the file if it is missing and then rewrites every property. Returns true only when
     * both the store and the close finish without an IOException.
     */
    private boolean save(Context context) {
        boolean flag = false;
        File file = new File(getFilePath(context));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            properties.store(fos, null);
            fos.close();
            flag = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }

    private byte[] getSecret() {
        // A missing key entry decodes to an empty string, so the secret becomes empty too.
        String key = new String(Base64.decode(properties.getProperty(KEY_NAME, ""), Base64.NO_WRAP));
        // Drops the 8-character random prefix that buildKey added. For example, a decoded
        // "abcdefghS3CRET" yields "S3CRET"; anything 8 characters or shorter yields "".
        String secret = key.length() > 8 ? key.substring(8) : "";
        return secret.getBytes();
    }


    private String getFilePath(Context context) {
        // Every provider id gets its own file: the properties directory plus the md5 of the id's
        // decimal string plus ".properties".
        return FileUtils.getPropertiesDir(context) + Md5Utils.md5(String.valueOf(ProviderManager.getProviderCenter().getProviderId(context)).getBytes()) + ".properties";
    }

    public synchronized long getBalance(Context context) {
        long balance = 0l;
        // A missing value entry decodes to an empty array; decryption or JSON parsing then throws,
        // and the catch below returns 0.
        byte[] encrypted = Base64.decode(properties.getProperty(VALUE_NAME, ""), Base64.NO_WRAP);
        byte[] secret = getSecret();
        try {
            byte[] origText = CryptUtils.decrypt3des(encrypted, secret);
            String jsonText = new String(origText);
            JSONObject json = new JSONObject(jsonText);
            // A payload written for a different provider id is rejected. All properties are wiped
            // except a newly generated key, the result is saved, and 0 is returned.
            if (json.optInt("id", 0) == ProviderManager.getProviderCenter().getProviderId(context)) {
                balance = json.optLong("balance", 0l);
            } else {
                String newKey = buildKey(CryptUtils.generateKey());
                properties.clear();
                properties.setProperty(KEY_NAME, newKey);
                save(context);
            }
        } catch (Exception e) {
            //do nothing
        }
        return balance;
    }

    public synchronized boolean saveBalance(Context context, long balance) {
        boolean flag = false;
        try {
            // Encryption reads the secret from the current key entry, so that entry must already
            // exist.
            byte[] newBalance = buildPayload(ProviderManager.getProviderCenter().getProviderId(context), balance);
            // A null payload means encryption failed. The file is deleted so that load recreates
            // it with a new key, and the payload is built once more with that key.
            if (newBalance == null) {
                File file = new File(getFilePath(context));
                file.delete();
                load(context);
                newBalance = buildPayload(ProviderManager.getProviderCenter().getProviderId(context), balance);
            }
            if (newBalance != null) {
                properties.setProperty(VALUE_NAME, Base64.encodeToString(newBalance, Base64.NO_WRAP));
            }
            // The file is written even when both attempts failed; the value entry is then left
            // unchanged.
            flag = save(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public Properties getProperties() {
        return properties;
    }

    public void load(Context context) {
        File file = new File(getFilePath(context));
        properties = new Properties();
        // A new file starts empty, so a generated key is added right away and saved. Later reads
        // and writes then always find a secret.
        if (!file.exists()) {
            try {
                file.createNewFile();
                FileInputStream fis = new FileInputStream(file);
                properties.load(fis);
                String newKey = buildKey(CryptUtils.generateKey());
                properties.setProperty(KEY_NAME, newKey);
                save(context);
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                FileInputStream fis = new FileInputStream(file);
                properties.load(fis);
                fis.close();
                // The existing secret is kept but wrapped with a fresh random prefix and saved, so
                // the stored key string changes on every load while the balance stays decryptable.
                String newKey = buildKey(new String(getSecret()));
                properties.setProperty(KEY_NAME, newKey);
                save(context);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void addBalance(Context context, long award) {
        // Only non-negative awards are accepted; the balance can never go down through this
        // method.
        if (award < 0)
            throw new IllegalArgumentException("奖励金额不能为负");
        // The read, add and write run under the instance lock, so two concurrent calls cannot both
        // read the same old total.
        long total = getBalance(context);
        total += award;
        saveBalance(context, total);
        DownloadTaskManager.getInstance().notifyBalance(total);
    }

}
