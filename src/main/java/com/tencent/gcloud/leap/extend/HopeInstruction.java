/*
 * One instruction inside a HopeResponse: a type, title, message, URL, modal flag, data, ratio and
 * rule name, serialized in that field order.
 */
package com.tencent.gcloud.leap.extend;

import com.tencent.lbase.apollobuffer.ApolloBufferBase;
import com.tencent.lbase.apollobuffer.ApolloBufferReader;
import com.tencent.lbase.apollobuffer.ApolloBufferWriter;

public class HopeInstruction extends ApolloBufferBase {

    public int Type;

    public String Title;

    public String Msg;

    public String Url;

    public int Modal;

    public String Data;

    public String Ratio;

    public String RuleName;

    public void WriteTo(ApolloBufferWriter out){

        out.Write(Type);
        out.Write(Title);
        out.Write(Msg);
        out.Write(Url);
        out.Write(Modal);
        out.Write(Data);
        out.Write(Ratio);
        out.Write(RuleName);
    }

    /**
     * Must read the eight fields in the order WriteTo writes them; each Read gets the field's
     * current value, whose static type picks the overload.
     */
    public void ReadFrom(ApolloBufferReader in) {

        Type = in.Read(Type);
        Title = in.Read(Title);
        Msg = in.Read(Msg);
        Url = in.Read(Url);
        Modal = in.Read(Modal);
        Data = in.Read(Data);
        Ratio = in.Read(Ratio);
        RuleName = in.Read(RuleName);
    }

}
