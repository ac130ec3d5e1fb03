/*
 * Forwards prop and package item queries to native code and delivers native results to observers.
 * GetPropItems and GetPackageItems pass their ints through unchanged and return the native long.
 * Results come back as byte arrays through the two package-private handlers. These decode into
 * GetPropItemsResponse or GetPackageItemsResponse and pass that one object to each non-null
 * observer. All state is the observer set of the single Instance.
 */
package com.tencent.gcloud.leap.props;

import android.util.Log;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PackageService implements IPackageService {
    /**
     * Created once when the class loads. The private constructor makes this the only instance, so
     * all callers share one observer set.
     */
    public static PackageService Instance = new PackageService();
    private final String tag = "PackageService";
    /**
     * Held in a copy-on-write set, so duplicates collapse to one entry, and each notification goes
     * over a snapshot that adds and removes, even from inside a callback, leave intact. A null
     * entry may be stored but is never called.
     */
    private Set<IPackageServiceObserver> _observers;

    private PackageService() {
        _observers = new CopyOnWriteArraySet<IPackageServiceObserver>();
    }

    public void AddObserver(IPackageServiceObserver observer) {
        // The lock only serializes adds and removes with each other. The notification loops take
        // no lock.
        synchronized (_observers) {
            _observers.add(observer);
        }
    }

    public void RemoveObserver(IPackageServiceObserver observer) {
        synchronized (_observers) {
            _observers.remove(observer);
        }
    }

    /**
     * No range checks here: negative or zero index and count reach native code as given.
     */
    public long GetPropItems(int index, int count) {
        return nativeGetPropItems(index, count);
    }

    public long GetPackageItems(int id, int index, int count) {
        return nativeGetPackageItems(id, index, count);
    }

    /**
     * A null array or failed Decode logs an error and notifies no one. Otherwise one decoded
     * object is shared by every non-null observer in the order they were added. An exception from
     * one observer stops the loop for the rest.
     */
    void OnGetPropItemsProc(byte[] data) {
        Log.i(tag, "OnGetPropItemsProc");
        if (data != null) {
            GetPropItemsResponse info = new GetPropItemsResponse();
            if (info.Decode(data)) {
                Iterator<IPackageServiceObserver> iterator = _observers.iterator();
                while (iterator.hasNext()) {
                    IPackageServiceObserver observer = iterator.next();
                    if (observer != null) {
                        observer.OnGetPropItemsProc(info);
                    }
                }
            } else {
                Log.e(tag, "OnGetPropItemsProc Decode Error");
            }
        } else {
            Log.e(tag, "OnGetPropItemsProc data is null");
        }
    }

    /**
     * Same path as OnGetPropItemsProc, decoding a GetPackageItemsResponse instead.
     */
    void OnGetPackageItemsProc(byte[] data) {
        Log.i(tag, "OnGetPackageItemsProc");
        if (data != null) {
            GetPackageItemsResponse info = new GetPackageItemsResponse();
            if (info.Decode(data)) {
                Iterator<IPackageServiceObserver> iterator = _observers.iterator();
                while (iterator.hasNext()) {
                    IPackageServiceObserver observer = iterator.next();
                    if (observer != null) {
                        observer.OnGetPackageItemsProc(info);
                    }
                }
            } else {
                Log.e(tag, "OnGetPackageItemsProc Decode Error");
            }
        } else {
            Log.e(tag, "OnGetPackageItemsProc data is null");
        }
    }

    /**
     * These are JNI-bound, so renaming them or changing their parameters breaks the link to the
     * native library with UnsatisfiedLinkError.
     */
    private native long nativeGetPackageItems(int id, int index, int count);
    private native long nativeGetPropItems(int index, int count);
}
