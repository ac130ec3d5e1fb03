/*
 * Public face of the client: Instance is bound to the LeapClientImpl singleton, so callers code
 * against this abstract type. It covers initialization, observer registration, login result,
 * sign-in and sign-out, periodic Update, Quit, and accessors for the profile, pay, extend and
 * package services.
 */
package com.tencent.gcloud.leap;

import com.tencent.gcloud.leap.common.ChannelType;
import com.tencent.gcloud.leap.common.LeapLoginRet;
import com.tencent.gcloud.leap.extend.IExtendService;
import com.tencent.gcloud.leap.pay.IPayService;
import com.tencent.gcloud.leap.profile.IProfileService;
import com.tencent.gcloud.leap.props.IPackageService;

public abstract class LeapClient {
	
	public static LeapClient Instance = LeapClientImpl.Instance;
	
	public abstract void AddObserver(ILeapClientObserver observer);
	
	public abstract void RemoveObserver(ILeapClientObserver observer);
	
	public abstract boolean Initialize(LeapInitInfo info);
	
	public abstract void SetLoginRet(LeapLoginRet info, String user_key);
	
	public abstract void SignIn(ChannelType channelType);
	
	public abstract void SignOut();
	
	/**
	 * Drives pending work; LeapActivity calls it on the main thread every 33 ms.
	 */
	public abstract void Update();
	
	public abstract void Quit();
	
	public abstract IProfileService GetProfileService();
	public abstract IPayService GetPayService();
	public abstract IExtendService GetExtendService();
	public abstract IPackageService GetPackageService();
}
