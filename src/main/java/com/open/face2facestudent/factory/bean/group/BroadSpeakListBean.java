/*
 * Fixes the generic OpenListBean to BroadSpeak items, giving a concrete list type for topic posts.
 */
package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OpenListBean;

public class BroadSpeakListBean extends OpenListBean<BroadSpeak> {

}
