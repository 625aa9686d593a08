// Stand-in for Matisse's IncapableCause: why a picture can't be picked and how to say so. There is
// no Matisse picker in this build to show it, so it keeps nothing.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public IncapableCause(int form, String message) {
    }
}
