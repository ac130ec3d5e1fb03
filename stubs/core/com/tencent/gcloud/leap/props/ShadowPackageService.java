// Stand-in for the native core's props part: the `native` methods of PackageService, paging the
// server's product catalog and each role's package.
package com.tencent.gcloud.leap.props;

import com.tencent.gcloud.leap.LeapCore;
import com.tencent.gcloud.leap.common.LeapErrorCode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(PackageService.class)
public class ShadowPackageService {
    private static final List<PropItem> catalog = new ArrayList<PropItem>();
    private static final Map<Integer, List<PackageItem>> packages = new HashMap<Integer, List<PackageItem>>();

    public static void Reset() {
        catalog.clear();
        packages.clear();
    }

    /** The server's product catalog. */
    public static void SetCatalog(List<PropItem> items) {
        catalog.clear();
        catalog.addAll(items);
    }

    /** Puts delivered goods into the role's package. */
    public static void Deliver(int roleId, String productId, int count) {
        List<PackageItem> items = packages.computeIfAbsent(roleId, role -> new ArrayList<PackageItem>());
        for (PackageItem item : items) {
            if (item.ProductID.equals(productId)) {
                item.Count += count;
                return;
            }
        }
        PackageItem item = new PackageItem();
        item.ProductID = productId;
        item.Count = count;
        items.add(item);
    }

    private static LeapErrorCode Gate(int index, int count) {
        LeapErrorCode code = LeapCore.Gate(false);
        if (code != LeapErrorCode.Success) {
            return code;
        }
        if (index < 0 || count < 1) {
            return LeapErrorCode.kLpGetPackageItemsResult_Invalid_Argument;
        }
        return LeapCore.Account == null ? LeapErrorCode.kLpGetPackageItemsResult_Account_Null : code;
    }

    private static <T> List<T> Page(List<T> items, int index, int count) {
        int from = Math.min(index, items.size());
        return new ArrayList<T>(items.subList(from, Math.min(items.size(), from + count)));
    }

    @Implementation
    protected long nativeGetPropItems(int index, int count) {
        return LeapCore.Answer(id -> {
            GetPropItemsResponse response = new GetPropItemsResponse();
            response.AsyncId = id;
            response.Result.ErrorCode = Gate(index, count);
            if (response.Result.IsSuccess()) {
                response.Items = Page(catalog, index, count);
                response.Index = index;
                response.TotalCount = catalog.size();
            }
            return response;
        }, PackageService.Instance::OnGetPropItemsProc);
    }

    @Implementation
    protected long nativeGetPackageItems(int roleId, int index, int count) {
        return LeapCore.Answer(id -> {
            GetPackageItemsResponse response = new GetPackageItemsResponse();
            response.AsyncId = id;
            response.RoleId = roleId;
            response.Result.ErrorCode = Gate(index, count);
            if (response.Result.IsSuccess()) {
                List<PackageItem> items = packages.getOrDefault(roleId, new ArrayList<PackageItem>());
                response.Items = Page(items, index, count);
                response.Index = index;
                response.TotalCount = items.size();
            }
            return response;
        }, PackageService.Instance::OnGetPackageItemsProc);
    }
}
