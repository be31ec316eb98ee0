/*
 * Declares a binder interface of billing calls. Each call takes an API version and a package name,
 * and throws RemoteException when the remote call fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBillingService extends IInterface {

    public int checkSupported(int apiVersion, String packageName, String itemType) throws RemoteException;

    public Bundle getBundle(int apiVersion, String packageName, String sku, String type) throws RemoteException;

    public Bundle getBundleWithParams(int apiVersion, String packageName, String sku, String type, String extra)
            throws RemoteException;

    Bundle getBundleWithExtras(int apiVersion, String packageName, String sku, Bundle extras)
            throws RemoteException;

    /**
     * Identifies the item by a token rather than by an sku.
     */
    public int consumeItem(int apiVersion, String packageName, String token) throws RemoteException;
}
