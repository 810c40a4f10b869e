/*
 * Holds a certificate's name and the URL of its image.
 */
package com.open.face2facestudent.factory.bean;

public class CertficateBean {

    public String certificateName;//证书名称
    public String certificateUrl;//证书图片url地址
}
