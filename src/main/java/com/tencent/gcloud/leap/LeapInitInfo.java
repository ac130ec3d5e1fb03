/*
 * Settings for LeapClient.Initialize, serialized with ApolloBuffer. WriteTo and ReadFrom use the
 * same field order and types, and that order is the encoding. A field that is added, removed or
 * moved must change identically in both, or every later field decodes wrongly. Defaults are auto
 * re-sign-in on, ZoneID 1, GameID 0, empty strings, and HasInfo and UseNameService off.
 */
package com.tencent.gcloud.leap;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class LeapInitInfo extends ApolloBufferBase {
	public boolean AutoReSignIn = true;
	public String QQAppID = "";
	public String WXAppID = "";
	public String MSDKGameID = "";
	public long GameID = 0;
	public String GameKey = "";
	public String LeapUrl = "";
	public boolean HasInfo = false;
	public int ZoneID = 1;
	public boolean UseNameService = false;
	
	public LeapInitInfo()
	{
	}
	
	@Override
	public void WriteTo( ApolloBufferWriter writer )
	{
		writer.Write(AutoReSignIn);
		writer.Write(QQAppID);
		writer.Write(WXAppID);
		writer.Write(MSDKGameID);
		writer.Write(GameID);
		writer.Write(GameKey);
		writer.Write(LeapUrl);
		writer.Write(HasInfo);
		writer.Write(ZoneID);
		writer.Write(UseNameService);
	}

	@Override
	public void ReadFrom( ApolloBufferReader reader )
	{
		// Each Read is given the field's current value, which picks the matching overload, and its
		// result replaces the field.
		AutoReSignIn = reader.Read(AutoReSignIn);
		QQAppID = reader.Read(QQAppID);
		WXAppID = reader.Read(WXAppID);
		MSDKGameID = reader.Read(MSDKGameID);
		GameID = reader.Read(GameID);
		GameKey = reader.Read(GameKey);
		LeapUrl = reader.Read(LeapUrl);
		HasInfo = reader.Read(HasInfo);
		ZoneID = reader.Read(ZoneID);
		UseNameService = reader.Read(UseNameService);
	}	

}
