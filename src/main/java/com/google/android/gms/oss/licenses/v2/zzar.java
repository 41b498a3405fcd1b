/*
 * Bundles four unrelated zero-argument actions, picked by $r8$classId, and each one casts the
 * single captured object zza to the type its branch needs. Branch 0 closes an activity and branch
 * 1 computes a blended top app bar color. Branch 2 indexes pending key infos into a multi-value
 * map, and the default branch allocates a state array sized to a flow array.
 */
package com.google.android.gms.oss.licenses.v2;

import android.app.Activity;

import androidx.collection.MutableScatterMap;
import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.material3.SingleRowTopAppBarOverrideScope;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.runtime.GapPending;
import androidx.compose.runtime.JoinedKey;
import androidx.compose.runtime.collection.MultiValueMap;
import androidx.compose.runtime.composer.gapbuffer.KeyInfo;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Matrix;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.Oklab;
import androidx.work.impl.constraints.ConstraintsState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

public final class zzar implements Function0 {
    public final int $r8$classId;
    public final Object zza;

    public zzar(Object obj, int i) {
        this.$r8$classId = i;
        this.zza = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                Activity activity = (Activity) this.zza;
                // A null activity turns the action into a no-op that still returns Unit.
                if (activity == null) {
                    return Unit.INSTANCE;
                }
                activity.finish();
                return Unit.INSTANCE;
            case 1:
                // Interpolates between the container and scrolled container colors in Oklab space.
                TopAppBarColors topAppBarColors = ((SingleRowTopAppBarOverrideScope) this.zza).colors;
                long j = topAppBarColors.containerColor;
                long j2 = topAppBarColors.scrolledContainerColor;
                CubicBezierEasing cubicBezierEasing = EasingKt.FastOutLinearInEasing;
                float f = 0.0f;
                // The blend fraction is the easing curve evaluated at a constant input of 0.
                float transform = cubicBezierEasing.transform(0.0f);
                Oklab colorSpace = ColorSpaces.Oklab_2;
                long convert_vNxB06k = Color.convert_vNxB06k(j, colorSpace);
                long convert_vNxB06k2 = Color.convert_vNxB06k(j2, colorSpace);
                float alpha_impl = Color.getAlpha_impl(convert_vNxB06k);
                float red_impl = Color.getRed_impl(convert_vNxB06k);
                float green_impl = Color.getGreen_impl(convert_vNxB06k);
                float blue_impl = Color.getBlue_impl(convert_vNxB06k);
                float alpha_impl2 = Color.getAlpha_impl(convert_vNxB06k2);
                float red_impl2 = Color.getRed_impl(convert_vNxB06k2);
                float green_impl2 = Color.getGreen_impl(convert_vNxB06k2);
                float blue_impl2 = Color.getBlue_impl(convert_vNxB06k2);
                // Clamps the fraction to 0..1. A NaN fails both the < 0 and the > 1 tests, so it
                // passes through unchanged.
                if (!(transform < 0.0f)) {
                    f = transform;
                }
                if (f > 1.0f) {
                    f = 1.0f;
                }
                // Each channel is a linear mix. With f = 0, f2 is 1 and every channel equals the
                // container color's; with f = 1, every channel equals the scrolled color's.
                float f2 = 1 - f;
                // The mixed Oklab color is converted back into the color space of the scrolled
                // container color.
                return new Color(Color.convert_vNxB06k(Matrix.UncheckedColor(red_impl2 * f + red_impl * f2, (green_impl2 * f) + (green_impl * f2), (blue_impl2 * f) + (blue_impl * f2), (f * alpha_impl2) + (f2 * alpha_impl), colorSpace), Color.getColorSpace_impl(j2)));
            case 2:
                ArrayList arrayList = ((GapPending) this.zza).keyInfos;
                // The map is sized to the key-info count, so it can hold one entry per key info
                // without resizing.
                MutableScatterMap map = new MutableScatterMap(arrayList.size());
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    KeyInfo keyInfo = (KeyInfo) arrayList.get(i);
                    Object obj = keyInfo.objectKey;
                    int i2 = keyInfo.key;
                    // A key info with an object key uses a JoinedKey of both parts; otherwise the
                    // bare int key is used. Entries that share a key are kept together by the
                    // multi-value add rather than overwritten.
                    MultiValueMap.add_impl(map, obj != null ? new JoinedKey(Integer.valueOf(i2), keyInfo.objectKey) : Integer.valueOf(i2), keyInfo);
                }
                return new MultiValueMap(map);
            default:
                // Java fills the new array with nulls, one slot per flow.
                return new ConstraintsState[((Flow[]) this.zza).length];
        }
    }
}
