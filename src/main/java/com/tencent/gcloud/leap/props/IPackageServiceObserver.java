/*
 * Receives decoded prop-item and package-item responses, one method per response type.
 */
package com.tencent.gcloud.leap.props;

public interface IPackageServiceObserver {
    void OnGetPropItemsProc(GetPropItemsResponse info);
    void OnGetPackageItemsProc(GetPackageItemsResponse info);
}
