/*
 * a(long, String) builds an m_2 from fields a and b and from b's size, then returns it in a new j
 * with 10, 1, rid and key.
 */
package cn.jpush.b.a.b;

import cn.jpush.a.a.m_2;

import com.google.gson.jpush.annotations.Expose;

import java.util.List;

public class c extends k {

    @Expose
    long a;

    @Expose
    List b;

    @Override
    protected final j a(long rid, String key) {
        m_2 message = m_2.h()
                .a(a)
                .a(b)
                .a(b.size())
                .a();

        j packet = new j(10, 1, rid, key, message);
        return packet;
    }

}
