/*
 * Bundles several unrelated callbacks behind one final class whose single field, mViewOverlay,
 * holds whatever object the chosen constructor received, and most methods cast that field to the
 * one type they need. get() reads a Context from a wrapped Provider and returns its package name;
 * zza(byte[], byte[]) rewrites dozens of int fields of a wrapped zzanr with bitwise logic;
 * checkMatch asks a zzqg whether it matches a wrapped zzad; zzb(Object) and zza() set and clear
 * the zzh field of a wrapped zzemk under a lock on that object. The remaining methods hand values,
 * or this instance, to other objects. Only zza() consults classId, so each method must be called
 * on an instance built around the object it expects, or its cast fails with ClassCastException.
 */
package androidx.transition;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.gms.internal.ads.zzad;
import com.google.android.gms.internal.ads.zzams;
import com.google.android.gms.internal.ads.zzanr;
import com.google.android.gms.internal.ads.zzby;
import com.google.android.gms.internal.ads.zzcsm;
import com.google.android.gms.internal.ads.zzdj;
import com.google.android.gms.internal.ads.zzdjy;
import com.google.android.gms.internal.ads.zzemk;
import com.google.android.gms.internal.ads.zzemr;
import com.google.android.gms.internal.ads.zzfox;
import com.google.android.gms.internal.ads.zzfpd;
import com.google.android.gms.internal.ads.zzha;
import com.google.android.gms.internal.ads.zzjo;
import com.google.android.gms.internal.ads.zzqg;
import com.google.android.gms.internal.ads.zzqs;
import com.google.android.gms.internal.ads.zzqx;
import com.google.android.gms.internal.ads.zzqy;
import com.google.android.gms.internal.ads.zzxb;
import com.google.android.gms.internal.ads.zzxf;

import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import javax.inject.Provider;

/**
 * Each implemented interface contributes some of the get, zza, zzb and checkMatch overloads below;
 * nothing stops a caller from invoking one that does not fit the wrapped object, which then fails
 * at its cast.
 */
public final class ViewOverlayApi18 implements Factory, zzams, zzemr, zzfpd, zzdj, zzqx, zzxb {
    // Selects which of the merged behaviours zza() applies.
    public final int classId;
    /**
     * Read by every method except zza(zzcsm, CharSequence), each time as a different type; it is
     * final, so the object chosen by the constructor stays for the instance's lifetime, and it
     * also serves as the lock in zzb(Object) and zza().
     */
    public final Object mViewOverlay;

    /**
     * Builds the instance used by the bit-mixing zza(byte[], byte[]) and tags it with id 2, for
     * which zza() does nothing.
     */
    public ViewOverlayApi18(zzanr state) {
        this.classId = 2;
        this.mViewOverlay = state;
    }

    /**
     * Calls the Provider afresh on every call, so nothing is cached; a Provider returning null
     * makes getPackageName throw NullPointerException, and a wrapped object that is not a Provider
     * gives ClassCastException.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        String packageName = ((Context) ((Provider) this.mViewOverlay).get()).getPackageName();
        // A null package name is rejected rather than returned, so a value that comes back is
        // always a non-null String.
        if (packageName != null) {
            return packageName;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    // Advances the bit-mixing state held in the wrapped object in place; the arrays are not read.
    @Override
    public final void zza(byte[] input, byte[] output) {
        // The cast throws ClassCastException unless the instance was built around a zzanr, and it
        // happens before any field is changed.
        zzanr state = (zzanr) this.mViewOverlay;
        // Only bitwise AND, OR, XOR and NOT appear below, so any int values are valid and nothing
        // can overflow. A field read before it is written here carries the value stored by the
        // previous call; local copies such as wX and wH keep old values after fields are
        // overwritten. Example: wX = 0b1100 and wH = 0b1010 give t0 = 0b1000, t2 = 0b0010, t3 =
        // 0b1000 and t4 = 0b1110.
        int wX = state.zzX;
        int wH = state.zzH;
        int t0 = wX & wH;
        int t1 = ~wX;
        int t2 = wH & t1;
        int t3 = ~t2 & wH;
        int t4 = wX | wH;
        int waX = state.zzaX;
        int wo = state.zzo;
        int t5 = waX ^ wo;
        int waP = state.zzaP;
        int wax = state.zzax;
        int wg = state.zzg;
        int t6 = ~wg;
        // The old zzan is read here, before it is replaced by t40 further down; moving that write
        // above this line would change the result.
        int t7 = (waP ^ t5 ^ wax) & t6 ^ state.zzan ^ state.zzZ;
        state.zzZ = t7;
        // Folds the previous zzD into the new one, the same pattern as zzZ above: many fields end
        // up as a fresh combination XORed with their own earlier value.
        int t8 = t5 ^ state.zzaJ ^ state.zzbF ^ state.zzaw ^ state.zzD;
        state.zzD = t8;
        int wab = state.zzab;
        int t9 = ~wab;
        int t10 = t8 & t9;
        int wn = state.zzn;
        int waA = state.zzaA;
        int waO = state.zzaO;
        int wbI = state.zzbI;
        int waD = state.zzaD;
        int wL = state.zzL;
        int wby = state.zzby;
        // zzbD, zzbK and zzbG read here were stored near the end of the previous call, so a first
        // call uses whatever values the zzanr holds at that time.
        int t11 = state.zzbD ^ ~wby & wn;
        int waz = state.zzaz;
        int wbz = state.zzbz;
        int t12 = state.zzaF ^ wbz & wn ^ (wn & waD ^ waz) & wL;
        int wah = state.zzah;
        int t13 = wah | t12;
        int wbK = state.zzbK;
        int t14 = t12 & wah;
        int t15 = state.zzbJ ^ ~wbK & wn ^ (~wn & wbI ^ waD) & wL;
        int wbG = state.zzbG;
        int t16 = waO ^ ~waA & wn ^ ~(state.zzbx ^ ~wbG & wn) & wL;
        // t17 uses ~wah & t16 while t48 below uses wah & ~t16; both draw on t15 and use the cached
        // wah, not the zzah field that is rewritten later.
        int t17 = ~wah & t16 ^ t15 ^ state.zzaa;
        state.zzaa = t17;
        int t18 = state.zzaK ^ (t17 ^ wg);
        int t19 = t17 | wg;
        int wS = state.zzS;
        int wC = state.zzC;
        int was = state.zzas;
        int t20 = ~(~t19 & wS) & wC ^ was;
        int t21 = t17 ^ wS;
        int t22 = ~t17 & wg;
        int t23 = ~wC;
        int t24 = t22 & t23;
        int wai = state.zzai;
        int wau = state.zzau;
        int t25 = wS & t22;
        int wbp = state.zzbp;
        int t26 = t17 & wg;
        int t27 = wS & t26;
        int wbE = state.zzbE;
        int t28 = state.zzbe ^ t17;
        int t29 = t28 & t23;
        int t30 = t6 & t17;
        int t31 = wg | t30;
        int waB = state.zzaB;
        int wK = state.zzK;
        int t32 = t20 ^ ~(wbp ^ ~t22 & wS) & wai ^ (t21 ^ wS & t31 & wC ^ wai & t24) & wK ^ state.zzf;
        state.zzf = t32;
        // With t7 = 0b0110 and t32 = 0b0011: t34 = 0b0100, t35 = 0b0111, t36 = 0b0100, t37 =
        // 0b0101 and t39 = t32 & ~(t7 & t32) = 0b0001; these masks are reused many times below.
        int t33 = ~t32;
        int t34 = t7 & t33;
        int t35 = t32 | t7;
        int t36 = t35 & t33;
        int t37 = t7 ^ t32;
        int t38 = ~(t7 & t32);
        int t39 = t32 & t38;
        int t40 = t8 & t33;
        int t41 = t32 | t8;
        // Stored for the next call's zzZ step; zzan is not read again in this call.
        state.zzan = t40;
        // The chained assignment stores the new zzr and keeps it in t42 for the zzj and zzb steps
        // further down.
        int t42 = state.zzr = ~((t26 ^ t25) & t23 ^ ~t30 & wS ^ state.zzaQ) & wK
                ^ (t21 ^ t31 & t23 ^ ~(wbE ^ (t17 ^ t27 | wC)) & wai) ^ state.zzr;
        int t43 = was ^ (t19 ^ t27 | wC) ^ (t31 ^ t25 ^ t29) & wai ^ ~(t28 ^ (t30 ^ t25) & wC ^ wai & t29) & wK
                ^ state.zzd;
        state.zzd = t43;
        int wJ = state.zzJ;
        int t44 = ~wJ;
        int t45 = t43 & t44;
        int t46 = t43 & wJ;
        // Reads zzaB before it is replaced by t129 ^ t32 later in this method.
        int t47 = state.zzx = ~(t22 ^ wau ^ wai & ~(t31 ^ waB)) & wK
                ^ (t18 ^ ~((t30 ^ wS & t30) & wC) & wai) ^ state.zzx;
        int t48 = t15 ^ wah & ~t16 ^ state.zzak;
        state.zzak = t48;
        int wM = state.zzM;
        int t49 = wM & t48;
        int wac = state.zzac;
        int t50 = ~t48;
        int t51 = wac & t50;
        int wE = state.zzE;
        int t52 = ~wE;
        int wbH = state.zzbH;
        int waC = state.zzaC;
        int wbs = state.zzbs;
        int t53 = wac ^ t48;
        int t54 = state.zzbb ^ t53;
        int t55 = wM & t53;
        int waU = state.zzaU;
        int wa = state.zza;
        int t56 = ~t53 & wM ^ wac;
        int t57 = t48 ^ wM & t50;
        int waG = state.zzaG;
        int t58 = ~(waU ^ (t51 ^ t55) & wE) & wa;
        int t59 = state.zzaH ^ ~waG & t48;
        int waR = state.zzaR;
        int waL = state.zzaL;
        int t60 = state.zzF = (~waR & t48 ^ waL) & wa ^ (wbs & t48 ^ waC) ^ state.zzF;
        int t61 = (waL ^ state.zzbg & t50) & wa ^ (wbH & t50 ^ waC) ^ state.zzB;
        state.zzB = t61;
        int t62 = t48 | wac;
        int t63 = state.zzaZ ^ t62;
        int t64 = t61 | t39;
        int t65 = state.zzaI ^ t63;
        int t66 = (t63 ^ wM & t51 & t52) & wa;
        int t67 = t51 ^ wM & t62;
        int t68 = t67 & wE;
        int t69 = t61 | wJ;
        int wU = state.zzU;
        int t70 = ~wU;
        int t71 = t62 & t50;
        int t72 = ~t71 & wM;
        int t73 = ~t72 & wE;
        int t74 = ~wac & t48 & wM;
        int t75 = ~(t67 ^ (t51 ^ t72) & t52) & wa;
        // zzah is rewritten here, but every earlier use of its old value went through the cached
        // wah, so the steps above are unaffected by this write.
        int t76 = state.zzah = (~t54 & wE ^ t56 ^ ~(t56 ^ ~(t62 ^ t55) & wE) & wa) & t70
                ^ ((~(t71 ^ t74) & wE ^ t56) & wa ^ ((state.zzat ^ t71 | wE) ^ t54)) ^ wah;
        // The old zzbA is inverted inside the same statement that replaces it; wn here is the
        // cached zzn, not the value zzn receives at the end.
        state.zzbA = t59 ^ ~(~state.zzbA & t48 ^ state.zzbf) & wa ^ wn;
        int war = state.zzar;
        int wao = state.zzao;
        int wbm = state.zzbm;
        int t77 = state.zzbk ^ ~wbm & t48 ^ ~(war & t48 ^ wao) & wa ^ state.zzP;
        state.zzP = t77;
        int way = state.zzay;
        int wbC = state.zzbC;
        // These terms combine t77 with the wX and wH values read at the start; zzX and zzH are not
        // written in this method, so t0 to t4 stay current.
        int t78 = wbC ^ (t77 | t4);
        int t79 = wX ^ (t77 | way);
        int t80 = ~t77;
        int t81 = wH & t80;
        int t82 = t0 ^ t81;
        int t83 = wbC ^ (t77 | t2);
        int t84 = t3 ^ wbC & t80;
        int t85 = way & t80;
        int t86 = wbC ^ t77;
        int t87 = wX ^ (t77 | wX);
        int t88 = wX & t80;
        int t89 = t0 ^ t88;
        int t90 = t2 & t80;
        int t91 = t77 | wbC;
        int t92 = wX ^ t88;
        int t93 = wbC ^ t85;
        int t94 = wX ^ t81;
        int t95 = t77 | wH;
        int t96 = wac & t48;
        int t97 = ~t96 & t48;
        int wbw = state.zzbw;
        int t98 = t96 ^ wM;
        int t99 = t98 ^ wE ^ t66 ^ (wU | t65 ^ wa & (t55 ^ t96 & wE)) ^ state.zzaj;
        state.zzaj = t99;
        int t100 = wM & t96 ^ t62;
        int t101 = state.zzl = (wU | t98 ^ (t96 ^ t49 | wE) ^ t58) ^ (t52 & t96 ^ t100 ^ t75)
                ^ state.zzl;
        int t102 = t100 ^ t68 ^ ~(t74 ^ t97 ^ t73) & wa ^ ((t49 ^ ~(t97 ^ wbw) & wE) & wa ^ (t57 ^ wE & t50)) & t70
                ^ state.zzj;
        state.zzj = t102;
        int t103 = t42 | t102;
        int t104 = ~t42;
        int t105 = t11 ^ wL & ~(wbG ^ wn & wbI);
        int t106 = t102 & t104;
        int t107 = state.zzI ^ (t105 ^ t14);
        state.zzI = t107;
        int wk = state.zzk;
        int t108 = t107 ^ wk;
        int wae = state.zzae;
        int t109 = wae & t108;
        int wc = state.zzc;
        int t110 = t108 | wc;
        int t111 = ~wc;
        int t112 = (~t108 & wae ^ t108) & t111;
        int wA = state.zzA;
        int t113 = (wk ^ t109) & wA;
        int t114 = t108 ^ wae;
        int t115 = ~t107;
        int t116 = wk & t115;
        int t117 = wae & t116;
        int t118 = ~wk;
        int t119 = wae & (t107 & t118);
        int t120 = t115 & wae;
        int t121 = ~(t119 ^ wc & t119) & wA;
        int t122 = t107 | wk;
        int t123 = ~t122 & wae;
        int t124 = t114 ^ (wc | t123) ^ (t119 ^ t117 & t111) & wA;
        int t125 = t118 & t122;
        int t126 = wae & t122 ^ (wc | wk ^ t117) ^ ~(t125 ^ t119 ^ (t116 ^ t109) & t111) & wA;
        int wbO = state.zzbO;
        // zzbO and zzbM feed zzv here and are replaced a few statements later with values built
        // from t127, t8 and t32 for the next call.
        int t127 = state.zzbM ^ wbO & t107 ^ state.zzv;
        state.zzv = t127;
        int t128 = ~t8 & t127;
        state.zzbO = t128 ^ t32;
        int t129 = t8 & t127;
        state.zzbD = ~t129 & t127 ^ t40;
        state.zzaB = t129 ^ t32;
        // t129 ^ (t129 & t33) equals t129 & t32: with t129 = 0b1010 and t32 = 0b0110, t129 & t33 =
        // 0b1000 and the XOR leaves 0b0010.
        state.zzbK = t129 ^ t129 & t33;
        int t130 = t32 | t127;
        state.zzaQ = t8 ^ t130;
        state.zzbM = ~t127 & t8 ^ t128 & t33;
        state.zzbo = t127 & t33 ^ t127;
        int t131 = t8 ^ t127;
        int t132 = t127 | t8;
        state.zzax = t132 ^ t41;
        state.zzbn = t127 ^ t132 & t33;
        state.zzbl = t131 & t33 ^ t132;
        state.zzbj = t130;
        state.zzbB = t131 ^ t130;
        int t133 = t107 ^ t120;
        int t134 = wc & t133 ^ t133;
        int ws = state.zzs;
        int t135 = (~(t123 ^ (t133 | wc)) & wA ^ (~(t125 ^ t120) & wc ^ t133)) & ws ^ t126 ^ state.zzz;
        state.zzz = t135;
        // zzap and zzbv are read before they are replaced (zzbv just below, zzap near the end with
        // t338), so the next call sees the new values.
        int t136 = ~state.zzap & t107 ^ state.zzbv ^ state.zzh;
        state.zzh = t136;
        int t137 = t8 & t136;
        state.zzbv = t137 & t9 ^ t137;
        int t138 = wab | t136;
        int t139 = t135 | t103;
        int t140 = ~t136;
        state.zzbd = t8 & t140 ^ t138;
        int t141 = t99 & t136;
        int t142 = ~(t134 ^ (~t120 & wc ^ t107) & wA) & ws;
        int t143 = t124 ^ (t112 ^ ~(t119 ^ t120 & t111) & wA) & ws ^ state.zzN;
        state.zzN = t143;
        int wad = state.zzad;
        // Chained assignment: zzbL and t144 both get wad ^ t143.
        int t144 = state.zzbL = wad ^ t143;
        int t145 = t136 & t9;
        int wal = state.zzal;
        int t146 = ~wal;
        int t147 = t99 & t143;
        int t148 = t136 ^ t143;
        int t149 = t148 ^ t99;
        int t150 = t144 & t146;
        int t151 = t143 | wad;
        int t152 = wal | t143;
        int t153 = t143 & t140;
        int t154 = t153 ^ t147;
        int t155 = t143 ^ t99 & t153;
        int t156 = ~t153;
        int t157 = t47 & (t136 ^ t99 & t156);
        int t158 = ~t148 & t99 ^ t136;
        int t159 = t99 & (t136 & t143);
        int t160 = ~t143;
        int t161 = t136 & t160;
        int t162 = ~t161;
        int t163 = t99 & t162;
        int t164 = t148 ^ t163;
        int t165 = t99 & (t143 | t161);
        int t166 = t47 & (t153 ^ t165);
        int t167 = t99 & t161;
        int t168 = t47 & ~t167;
        int t169 = t47 & ~(t161 ^ t167);
        int t170 = t161 ^ t163;
        int t171 = t167 ^ t156 & t143;
        int t172 = t47 & (t143 ^ t147);
        int t173 = t148 ^ t167;
        int t174 = t136 | t143;
        int t175 = t174 ^ t163;
        int wav = state.zzav;
        int t176 = ~t174 & t99 ^ t143;
        // zzaS and zzav are read here and rewritten later from t241 and t336.
        int t177 = wav & t107 ^ state.zzaS ^ state.zzaf;
        state.zzaf = t177;
        int t178 = t93 ^ (t177 | t91);
        int t179 = t177 & t44;
        int t180 = ~t61;
        int t181 = t179 ^ t179 & t180;
        int t182 = t181 | t43;
        int t183 = t43 & ~(t177 ^ (t61 | t179));
        int t184 = t93 ^ ~t87 & t177;
        int t185 = t83 ^ t177 & t1 ^ t43;
        int t186 = ~t177;
        int t187 = t86 ^ t95 & t186 ^ (t43 | t2 ^ t82 & t177);
        int t188 = ~t43;
        int t189 = (t90 ^ t177 & t86) & t188;
        int t190 = t181 ^ (t177 | t43);
        // The new zzK depends on t135, the fresh zzz, so this step must follow the zzz update; the
        // old zzK enters through the cached wK.
        int t191 = state.zzK = (t79 ^ ~t88 & t177) & t43 ^ t184 ^ (t135 | t85 ^ t177 & t95 ^ (t43 | t94 & t177))
                ^ wK;
        int t192 = wJ & t177;
        int t193 = t192 & t180;
        int t194 = t181 ^ t193 & t188;
        int t195 = t177 ^ wJ;
        int t196 = t92 & t177;
        int t197 = t195 ^ t61 ^ t183;
        int t198 = ~t135;
        int t199 = wJ & t186;
        int t200 = wJ & ~t199;
        int t201 = t200 ^ t193;
        int t202 = t201 ^ t45;
        int t203 = t61 | t200;
        int t204 = t195 ^ t203 ^ t43 & (t195 ^ t193);
        int t205 = t200 ^ t69 ^ ~(wJ ^ t203) & t43;
        int t206 = t192 ^ t203;
        int t207 = t206 ^ t46;
        int t208 = wJ ^ t199 & t180;
        int t209 = wJ ^ (t43 | t208);
        int t210 = t199 ^ t61 ^ t45;
        int t211 = t195 ^ (t61 | t199);
        int t212 = t101 | t43 & t211;
        int t213 = t211 ^ t43 & t208;
        // The new zza is kept in t214 because zzbN further down is masked with ~t214.
        int t214 = state.zza = t184 ^ (t83 ^ (t177 | t84)) & t188 ^ (t85 ^ t196 ^ (t78 ^ t196 | t43)) & t198
                ^ wa;
        int t215 = t177 | wJ;
        int t216 = t215 ^ t182;
        int t217 = t215 ^ t193 ^ ~t201 & t43;
        int t218 = ~(t215 ^ t195 & t180) & t43 ^ t206;
        int t219 = t199 ^ (t61 | t177) ^ ~t215 & t43;
        int t220 = state.zzo = t185 ^ (t81 & t177 ^ t189 | t135) ^ wo;
        state.zzbb = t187 ^ ((t93 ^ t89 & t186) & t188 ^ t178) & t198 ^ ws;
        int t221 = wk & t107;
        int t222 = ~t221;
        int t223 = ~(t107 ^ (wc | t221 ^ t119) ^ t113) & ws;
        int t224 = wae & t222;
        int t225 = wA & ~(wc & ~(t125 ^ wae & ~(wk & t222))) ^ (t114 ^ wc & ~t224) ^ t142 ^ state.zzT;
        state.zzT = t225;
        int t226 = t136 & ~t225;
        int t227 = t8 & t226;
        int t228 = ~t226;
        int t229 = t8 & t228;
        // These writes refill inputs read near the top (zzaw, zzaA, zzay, zzaK, zzaP, zzaG, zzs,
        // zzat, zzbx, zzbk, zzar, zzby) from t8, t136, t225 and wab, so their new values take
        // effect on the next call.
        state.zzaw = t227 ^ t10;
        int t230 = t136 & t228;
        int t231 = t8 & ~t230;
        state.zzaA = t230 ^ t145;
        state.zzay = (wab | t230) ^ t230;
        int t232 = t226 ^ t137;
        int t233 = t225 ^ t136;
        state.zzaK = t233 ^ t231 ^ t230 & t9;
        state.zzaE = t8 & t225 ^ t233 ^ wab;
        int t234 = t225 & t136;
        int t235 = t8 & t234;
        state.zzaP = (t234 ^ t231) & t9 ^ t227;
        int t236 = t136 | t225;
        state.zzaG = wab & ~(t236 ^ t235) ^ t232;
        int t237 = t225 & t140;
        int t238 = t8 & t237;
        state.zzs = t233 ^ t238 ^ t229 & t9;
        int t239 = t136 | t237;
        state.zzat = t232 & t9 ^ (t8 & ~t233 ^ t239);
        int t240 = t8 & ~t236 ^ t239;
        state.zzbx = t236 ^ t227 ^ t240 & t9;
        state.zzbk = t240 ^ wab & ~(t236 ^ t238);
        state.zzar = t235 ^ (t239 ^ t229) & t9;
        // The inner assignment stores t8 & ~t237 ^ t226 in zzaq, and zzby gets that value XORed
        // with t138.
        state.zzby = (state.zzaq = t8 & ~t237 ^ t226) ^ t138;
        int t241 = t122 ^ t224 ^ t110 ^ t121 ^ t223 ^ state.zzR;
        state.zzR = t241;
        int t242 = t241 & t34;
        int t243 = t61 | t242;
        int t244 = state.zzbG = ~t35 & t241 & t180;
        int t245 = t241 & t32;
        int t246 = (t7 ^ t245) & t180;
        int t247 = t241 & t38;
        int t248 = t241 & t37;
        int t249 = t39 ^ t242 ^ t248 & t180 | wJ;
        int t250 = ~(t39 ^ t248) & t61;
        int t251 = t34 ^ t247;
        int t252 = state.zzaS = ~t37 & t241;
        int t253 = t245 ^ t35;
        int t254 = t39 ^ t241;
        state.zzaJ = t254;
        int t255 = state.zzbe = t32 ^ t247 ^ (t61 | t254);
        int t256 = t35 & t241;
        int t257 = t256 & t180;
        int t258 = t34 ^ t256;
        state.zzbp = t258;
        // Nested assignment: zzaz receives t254 ^ (t258 & t180), and zzao receives that XORed with
        // (t7 ^ t257) & t44; both are inputs of the next call.
        int t259 = state.zzao = (state.zzaz = t254 ^ t258 & t180) ^ (t7 ^ t257) & t44;
        int t260 = t249 ^ (t243 ^ t258) ^ (t76 | t252 ^ t257) ^ state.zzu;
        state.zzu = t260;
        int t261 = ~t260;
        int t262 = t191 & t260;
        int t263 = state.zzaD = t32 ^ t241 & t7;
        int t264 = t191 & t261;
        int t265 = t37 ^ t241;
        state.zzbg = t265;
        state.zzaI = ((~t253 & t61 ^ t265) & t44 ^ t244 | t76) ^ t259 ^ wae;
        int t266 = state.zzg = t61 & t253 ^ t254 ^ (wJ | t258 ^ t250) ^ ((t265 ^ t246 | wJ) ^ t255) & ~t76
                ^ wg;
        state.zzU = (t251 ^ (t241 & t33 ^ t37 ^ t254 & t180 | wJ) | t76)
                ^ (t263 ^ t64 ^ (t7 ^ (t32 ^ ~t36 & t241 | t61)) & t44) ^ wU;
        // zzbr and zzbt are read before this method rewrites them (zzbt inside the zzbz step, zzbr
        // near the end), so zzV uses the previous call's values.
        int t267 = state.zzV = t107 & ~state.zzbr ^ state.zzbt ^ state.zzV;
        int t268 = t105 ^ t13 ^ state.zzW;
        state.zzW = t268;
        int wO = state.zzO;
        int t269 = wO ^ t268;
        int wG = state.zzG;
        int t270 = wG & t269;
        int waM = state.zzaM;
        int t271 = wc & t270 ^ waM;
        int t272 = t269 ^ wG;
        int t273 = state.zzam ^ t272;
        int waT = state.zzaT;
        int wy = state.zzy;
        int t274 = ~wy;
        int t275 = ~wae;
        int t276 = state.zzbu ^ t268;
        state.zzaC = (wc & ~t276 ^ waM) & t274;
        int t277 = ~t268;
        int t278 = wO | t268;
        int t279 = ((wc & ~t272 ^ waT) & t274 ^ t268) & t275;
        int t280 = ~t278 & wG;
        int t281 = (t269 ^ t280) & t111;
        int t282 = ~wO & t268;
        int t283 = ~t282;
        int t284 = state.zzbJ = t268 & t283;
        int t285 = t283 & wG;
        int t286 = (wc & ~(wO ^ t285) ^ (t280 ^ t268)) & t274;
        int t287 = wG & t282 ^ t282 ^ wc & t276 | wy;
        int wba = state.zzba;
        int t288 = t285 ^ t269;
        int t289 = ~(wc & ~t288 ^ waT) & wy;
        int t290 = wc & t288;
        int t291 = wO & t277;
        state.zzaT = t291;
        int t292 = (t291 ^ wc & t291) & t274;
        int t293 = t268 | t291;
        state.zzba = t293;
        int t294 = wG & t293;
        int t295 = (t271 ^ (t282 ^ wba ^ wc & ~(t277 & wG ^ t278)) & t274) & t275
                ^ (t273 ^ ((t291 ^ t294) & t111 | wy)) ^ state.zzt;
        state.zzt = t295;
        int t296 = ~t295;
        // From here the new zzt, through t296 = ~t295, selects among masks built earlier from wJ,
        // t43, t61, t101 and t177 to update zzS, zzy, zzQ and zzM.
        int t297 = state.zzS = t197 ^ t205 & t296 ^ t212 ^ wS;
        state.zzy = t213 ^ (t295 | t209) ^ (t101 | t218 ^ t202 & t296) ^ wy;
        int t298 = ~t101;
        state.zzQ = t210 ^ (t295 | t207) ^ (t216 ^ (t295 | t219)) & t298 ^ state.zzQ;
        int t299 = (t194 ^ (t295 | t190)) & t298 ^ (t217 ^ t204 & t296) ^ wM;
        state.zzM = t299;
        // The same value t300 goes to both zzbh and zzaO; zzaO is read as waO at the start of the
        // next call.
        int t300 = t266 & t299;
        state.zzbh = t300;
        state.zzaO = t300;
        state.zzcd = t300 ^ t299;
        state.zzcf = t220 | t299;
        state.zzaF = t299 ^ t266 ^ t220;
        int t301 = wO ^ t294;
        state.zzbu = t301 ^ t281 ^ t287;
        int t302 = t290 ^ t301;
        int t303 = t302 ^ t286;
        // t304, the new zzp, is the mask that drives the zzC, zzG, zzac and zzY updates that
        // follow.
        int t304 = t302 ^ t289 ^ t279 ^ state.zzp;
        state.zzp = t304;
        int t305 = t164 ^ t304 & t171 ^ t168 ^ t60 & (t165 ^ ~t171 & t304 ^ t172) ^ wC;
        state.zzC = t305;
        int t306 = t305 | t260;
        int t307 = t191 & ~t306;
        state.zzaZ = t260 ^ t307;
        int t308 = ~t305;
        int t309 = t191 & t308;
        state.zzbT = t309;
        state.zzaY = t309;
        int t310 = ~t297;
        state.zzbi = t305 & t310;
        state.zzbW = t191 & t305;
        state.zzcg = t305 & t260 ^ t264;
        // Nested assignment stores t309 ^ t305 in zzbt and masks it with ~t297 for zzbz.
        state.zzbz = t310 & (state.zzbt = t309 ^ t305);
        int t311 = t260 & t308;
        int t312 = ~t311;
        state.zzcc = t306 ^ t191 & t312;
        state.zzbQ = t311 ^ t191;
        int t313 = t305 ^ t260;
        state.zzaW = t313 ^ t262;
        state.zzbm = t191 & ~(t260 & t312) ^ t313;
        state.zzaX = t260 ^ t191 & ~t313;
        int t314 = t305 & t261;
        int t315 = t191 & t314;
        state.zzbH = t305 ^ t315;
        state.zzbX = (t260 | t314) ^ t307;
        state.zzbE = t260 ^ t315;
        state.zzaU = t305 ^ t264;
        state.zzG = t47 & (t99 ^ t141 & t304) ^ (t149 ^ ~t141 & t304) ^ t60 & ~(~t170 & t304 ^ t169) ^ wG;
        // Nested assignment: zzac gets the full expression, which ends with its old value wac, and
        // zzbN gets that result masked with ~t214.
        state.zzbN = (state.zzac = t60 & (t47 & ~(t170 ^ (t143 | t304)) ^ ((t155 | t304) ^ t170))
                ^ (t173 ^ t304 & t162 ^ t47 & ~(t153 ^ t304 & t154)) ^ wac) & ~t214;
        state.zzY = t60 & ~(t175 ^ t304 & t158 ^ t157) ^ (t176 ^ ~t159 & t304 ^ t166) ^ state.zzY;
        // t316, the new zzb, is combined with t102, t42, t135, t143, wad and wal in the writes
        // that follow.
        int t316 = (wae | t284 ^ wc & (t293 ^ t270) ^ t292) ^ t303 ^ state.zzb;
        state.zzb = t316;
        int t317 = ~t316;
        int t318 = wad & t317;
        state.zzaL = t318 ^ t143;
        int t319 = t102 ^ t316;
        state.zzbc = t319;
        int t320 = t42 | t319;
        state.zzbw = t135 & (t319 ^ t103);
        int t321 = t319 & t104 ^ t319;
        state.zzaR = wal & ~(t321 ^ t139);
        state.zzbU = t319 ^ t42;
        int t322 = t316 ^ t151 ^ t150;
        int t323 = t102 & t316;
        int t324 = wal & (t321 & t135 ^ t323);
        int t325 = t135 | t323 ^ t42;
        int t326 = t323 ^ t106;
        state.zzbS = t326 & t198 & wal;
        state.zzbs = t135 & ~t326;
        state.zzca = ~t323 & t316;
        state.zzbR = t102 ^ t323 & t104;
        int t327 = t143 | t316;
        state.zzcb = wal & ~(t318 ^ t327);
        int t328 = t316 | wad;
        state.zzbY = t328;
        int t329 = wad ^ (t143 | t328);
        int t330 = t328 & t160;
        state.zzbZ = t318 ^ t330;
        int t331 = t318 & t160 ^ t328;
        state.zzbI = t330;
        int t332 = ~wad;
        int t333 = t328 & t332;
        state.zzas = wal | t333;
        int t334 = t316 & t160;
        state.zzbC = t334;
        state.zzbf = wal & ~(t143 | t333) ^ t334;
        // Nested assignment: zzaN gets ~wad & t316, and t335 narrows it further with ~t143.
        int t335 = (state.zzaN = t332 & t316) & t160;
        int t336 = t333 ^ t335;
        state.zzav = wal | t336;
        // zzbP, zzam, zzau and zzaH all use this inverse or t267 itself, the zzV computed earlier
        // in this same call.
        int t337 = ~t267;
        state.zzbP = (t336 ^ t152) & t337;
        state.zzbF = t335;
        int t338 = t42 | t316;
        state.zzam = t327 & t146 ^ t334 | t267;
        state.zzau = (t267 | t331 ^ (wal | t327)) ^ t322;
        int t339 = ~t102 & t316;
        int t340 = t316 & t104;
        int t341 = (t339 ^ t340) & t135 ^ t323;
        state.zzaV = wH & ~(t324 ^ t341);
        state.zzaH = ((wal | t333 ^ t334) ^ t329) & t337;
        state.zzap = t338;
        int t342 = t319 ^ t338;
        state.zzbV = wH & ~((t135 & ~(t339 ^ t320) ^ t342) & t146 ^ t341);
        state.zzn = t342 ^ t325 ^ wal;
        state.zzce = t340;
        int t343 = t316 | t102;
        // zzbr is read by the zzV step on the next call.
        state.zzbr = t343;
        state.zzaM = wal & ~((t343 ^ t338) & t198 ^ t323);
        state.zzbq = t343 & t317;
    }

    /**
     * Builds a new zzfox on every call, handing it this instance together with both arguments.
     */
    @Override
    public final Iterator zza(zzcsm source, CharSequence sequence) {
        return new zzfox(this, source, sequence);
    }

    /**
     * Stores any object and id without checking that they agree; only id 4 changes what zza()
     * does.
     */
    public ViewOverlayApi18(Object obj, int i) {
        this.classId = i;
        this.mViewOverlay = obj;
    }

    /**
     * Id 3 wraps a fresh WeakHashMap, so each instance built this way starts with its own empty
     * map.
     */
    public ViewOverlayApi18() {
        this.classId = 3;
        this.mViewOverlay = new WeakHashMap<>();
    }

    /**
     * Returns 1 when candidate.zzd(target) is true, 0 when it is false and -1 when it throws zzqs;
     * any other exception propagates to the caller.
     */
    @Override
    public final int checkMatch(Object obj) {
        zzad target = (zzad) this.mViewOverlay;
        zzqg candidate = (zzqg) obj;
        Pattern pattern = zzqy.zzb;
        try {
            return candidate.zzd(target) ? 1 : 0;
        } catch (zzqs unused) {
            return -1;
        }
    }

    /**
     * Holding the wrapped zzemk's monitor both while storing target and while calling zzW means
     * zza() with id 4, which clears zzh under the same lock, cannot run between the two steps.
     */
    @Override
    public final void zzb(Object obj) {
        zzdjy target = (zzdjy) obj;
        synchronized (this.mViewOverlay) {
            zzemk owner = (zzemk) this.mViewOverlay;
            owner.zzh = target;
            // zzW is called through the field just set, so a null target throws
            // NullPointerException here after zzh has already been set to null.
            owner.zzh.zzW();
        }
    }

    /**
     * Only instances with classId 4 do anything; every other id returns at once.
     */
    @Override
    public final void zza() {
        switch (this.classId) {
            case 4:
                // Clearing under the wrapped object's lock pairs with zzb(Object), which sets zzh
                // under the same lock.
                synchronized (this.mViewOverlay) {
                    ((zzemk) this.mViewOverlay).zzh = null;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Reads zzf from the wrapped zzjo at call time, so a later change to that field shows up on
     * the next call.
     */
    @Override
    public final void zza(Object obj) {
        zzjo source = (zzjo) this.mViewOverlay;
        ((zzby) obj).zzl(source.zzf);
    }

    /**
     * Looks up the default Display on each call and passes it with holder.zza, cast to zzxf, to
     * the static zzxf.zzb; the cast throws unless holder.zza is a zzxf or null.
     */
    @Override
    public final void zzb(zzha holder) {
        Display defaultDisplay = ((WindowManager) this.mViewOverlay).getDefaultDisplay();
        zzxf.zzb((zzxf) holder.zza, defaultDisplay);
    }
}
