/*
 * Declares a single public compile-time integer constant named app_name.
 */
package com.squareup.picasso;

public final class R$string {
    
    // 项目名称
    public static final int app_name = 0x7f07000f;
}
