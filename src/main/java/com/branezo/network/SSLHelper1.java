/*
 * Builds a TLS socket factory that presents a client certificate and checks the server against a
 * bundled trust store. Both key stores come from raw app resources and are opened, loaded and
 * closed before the key and trust manager factories are set up from them. Any failure of the
 * caught kinds prints a stack trace, and the caller gets null.
 */
package com.branezo.network;

import android.content.Context;

import com.branezo.base.R;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLHelper1 {

    private static final String KEY_STORE_TYPE_BKS = "bks";
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";

    private static final String KEY_STORE_PASSWORD = "<KEY_STORE_PASSWORD>";//server的密码
    private static final String KEY_STORE_TRUST_PASSWORD = "<KEY_STORE_TRUST_PASSWORD>";//client的密码

    public static SSLSocketFactory getSSLSocketFactory(Context context) {
        try {
            // The PKCS12 store supplies the key material sent to the server, and the BKS store
            // supplies the certificates trusted for the server.
            KeyStore clientKeyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
            KeyStore serverTrustKeyStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS);
            // The PKCS12 store is read from the resource raw.server and the BKS store from
            // raw.client.
            InputStream clent  = context.getResources().openRawResource(R.raw.server);
            InputStream server = context.getResources().openRawResource(R.raw.client);
            try {
                clientKeyStore.load(clent, KEY_STORE_PASSWORD.toCharArray());//server
                serverTrustKeyStore.load(server, KEY_STORE_TRUST_PASSWORD.toCharArray());//client
            } catch (Exception e) {
                // A load failure is printed and no factory is built, so null is returned.
                e.printStackTrace();
                return null;
            }finally {
                // The finally block runs even after the return above, so both streams are closed
                // on every path through the load. A failed close is only printed.
                try{
                    clent.close();
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                try{
                    server.close();
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }

            //TrustManager校验服务器端的证书
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(serverTrustKeyStore);

            //KeyManager提供客户端的证书
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            // The key password here is the same one used to load the PKCS12 store.
            keyManagerFactory.init(clientKeyStore,KEY_STORE_PASSWORD.toCharArray());

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom lets JSSE pick its default source.
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        }
        return null;
    }
}
