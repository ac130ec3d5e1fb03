/*
 * Bridges Java and native code. Outgoing calls serialize their arguments to byte arrays
 * (LeapInitInfo.Encode, ApolloBufferWriter) and hand them to native methods along with the array
 * length. Incoming On*Proc handlers take encoded bytes, decode them into LeapResult or WakeupRet,
 * and pass the result to every non-null observer in the shared copy-on-write set. Registration and
 * dispatch can therefore overlap.
 */
package com.tencent.gcloud.leap;

import android.util.Log;

import com.tencent.gcloud.leap.common.ChannelType;
import com.tencent.gcloud.leap.common.LeapLoginRet;
import com.tencent.gcloud.leap.common.LeapResult;
import com.tencent.gcloud.leap.common.SigningState;
import com.tencent.gcloud.leap.common.WakeupRet;
import com.tencent.gcloud.leap.extend.ExtendService;
import com.tencent.gcloud.leap.extend.IExtendService;
import com.tencent.gcloud.leap.pay.IPayService;
import com.tencent.gcloud.leap.pay.PayService;
import com.tencent.gcloud.leap.profile.IProfileService;
import com.tencent.gcloud.leap.profile.ProfileService;
import com.tencent.gcloud.leap.props.IPackageService;
import com.tencent.gcloud.leap.props.PackageService;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LeapClientImpl extends LeapClient {

	/**
	 * The single instance that LeapClient.Instance and all callers share.
	 */
	public static final LeapClient Instance = new LeapClientImpl();
	
	private final String tag = "LeapClientImpl";
	
	/**
	 * The set lock guards add and remove. A repeated AddObserver of the same object has no effect.
	 * The set is copy-on-write, so each callback goes over a snapshot that adds and removes, even
	 * from inside a callback, leave intact.
	 */
	private Set<ILeapClientObserver> _observers;
	
	public LeapClientImpl() {
		_observers = new CopyOnWriteArraySet<ILeapClientObserver>();
	}
	
	public void AddObserver(ILeapClientObserver observer) {
		synchronized (_observers) {
			_observers.add(observer);
		}
	}
	
	public void RemoveObserver(ILeapClientObserver observer) {
		synchronized (_observers) {
			_observers.remove(observer);
		}
	}
	
	public boolean Initialize(LeapInitInfo info) {
		// A null info or a failed encode returns false without reaching native code.
		if(info == null)
			return false;
		byte[] byte_info = info.Encode();
		if(byte_info == null)
			return false;
		
		return nativeInitialize(byte_info, byte_info.length);
	}
	
	/**
	 * info must not be null, since WriteTo is called on it directly. user_key is forwarded
	 * unchanged.
	 */
	public void SetLoginRet(LeapLoginRet info, String user_key) {
		ApolloBufferWriter writer = new ApolloBufferWriter();
		info.WriteTo(writer);
		byte[] info_byte = writer.GetBufferData();
		nativeSetLoginRet(info_byte, info_byte.length, user_key);
	}
	
	public void SignIn(ChannelType channelType) {
		// A null channel is only logged: no native call is made and no observer is notified.
		if (channelType != null) {
			// The enum's int code is what crosses to native.
			nativeSignIn(channelType.Value());
		} else {
			Log.w(tag, "SignIn channelType is null");
		}
	}
	
	public void SignOut() {
		nativeSignOut();
	}
	
	public void Update() {
		nativeUpdate();
	}
	
	public void Quit() {
		nativeQuit();
	}
	
	public IProfileService GetProfileService() {
		return ProfileService.Instance;
	}
	
	public IPayService GetPayService() {
		return PayService.Instance;
	}
	
	public IExtendService GetExtendService() {
		return ExtendService.Instance;
	}
	
	public IPackageService GetPackageService() {
		return PackageService.Instance;
	}
	
	/**
	 * These are implemented natively; each size argument repeats the length of the array passed
	 * with it.
	 */
	private native boolean nativeInitialize(byte[] info_byte, int info_size);
	
	private native void nativeSetLoginRet(byte[] info_byte, int info_size, String user_key);
	
	private native void nativeSignIn(int channelType);
	
	private native void nativeSignOut();
	
	private native void nativeQuit();
	
	private native void nativeUpdate();
	
	/**
	 * Null or undecodable input is logged and dropped, so observers receive no call at all, not
	 * even a failure.
	 */
	public void OnSignInProc(byte[] detail) {
		Log.i(tag, "OnSignInProc");
		if(detail == null) {
			Log.e(tag, "OnSignInProc data is null");
			return;
		}
		
		LeapResult ret = new LeapResult();
		if (ret.Decode(detail) == false)
		{
			Log.e(tag, "OnSignInProc Decode Error");
			return;
		}
		
		// Iterates a snapshot and skips null entries.
		for(ILeapClientObserver observer : _observers) {
			if(observer != null)
				observer.OnSignInProc(ret);
		}
	}
	
	public void OnSignOutProc(byte[] detail) {
		Log.i(tag, "OnSignOutProc");
		if (detail == null) 
		{
			Log.e(tag, "OnSignOutProc data is null");
			return;
		}
		
		LeapResult ret = new LeapResult();
		if (ret.Decode(detail) == false)
		{
			Log.e(tag, "OnSignOutProc Decode Error");
			return;
		}
		
		for(ILeapClientObserver observer : _observers) {
			if(observer != null)
				observer.OnSignOutProc(ret);
		}
	}
	
	/**
	 * Same pattern as OnSignInProc, with the state first converted from its int code.
	 */
	public void OnStateChangeProc(int state, byte[] detail) {
		Log.i(tag, "OnStateChangeProc");
		if (detail == null) 
		{
			Log.e(tag, "OnStateChangeProc data is null");
			return;
		}
		
		LeapResult detail_result = new LeapResult();
		// Converted before decoding, but nothing is dispatched if the decode below fails.
		SigningState signing_state = SigningState.valueOf(state);
		
		if (detail_result.Decode(detail) == false)
		{
			Log.e(tag, "OnStateChangeProc Decode Error");
			return;
		}
		
		for(ILeapClientObserver observer : _observers) {
			if(observer != null)
				observer.OnStateChangeProc(signing_state, detail_result);
		}
	}
	
	/**
	 * Decodes a WakeupRet rather than a LeapResult; it has the same null and decode-failure
	 * handling.
	 */
	public void OnWakeupProc(byte[] detail) {
		Log.i(tag, "OnWakeupProc");
		if (detail == null) {
			Log.e(tag, "OnWakeupProc data is null");
			return;
		}
		
		WakeupRet ret = new WakeupRet();
		if (ret.Decode(detail) == false) {
			Log.e(tag, "OnWakeupProc Decode Error");
			return;
		}
		
		for(ILeapClientObserver observer : _observers) {
			if(observer != null)
				observer.OnWakeupProc(ret);
		}
	}
}
