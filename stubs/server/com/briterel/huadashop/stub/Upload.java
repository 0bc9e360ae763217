/*
 * Part of the stand-in backend (see Backend): picture uploads, stored and served back by URL.
 */
package com.briterel.huadashop.stub;

import java.nio.file.Files;

class Upload {

    static void register(Backend b) {
        b.on("Upload/image", req -> {
            req.user();
            Object[] file = req.files.get("file");
            if (file == null) {
                throw Backend.fail("请选择要上传的图片");
            }
            String name = b.newId() + "_" + file[0];
            Files.write(b.uploadsDir().resolve(name), (byte[]) file[1]);
            req.msg = "上传成功";
            return Backend.obj("url", b.uploadUrl(name));
        });
    }
}
