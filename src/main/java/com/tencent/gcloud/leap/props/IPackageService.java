/*
 * Declares the item-query service: observer registration plus two requests taking an index and a
 * count, one of them also taking an id, each returning a long.
 */
package com.tencent.gcloud.leap.props;

public interface IPackageService {
    public void AddObserver(IPackageServiceObserver observer);
    public void RemoveObserver(IPackageServiceObserver observer);

    public long GetPropItems(int index, int count);
    public long GetPackageItems(int id, int index, int count);
}
