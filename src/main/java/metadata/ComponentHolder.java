/*
 * Holds fourteen collaborators supplied by the caller and forty-nine Lazy fields, each made by
 * ArrayUtilsKt.lazy around an initializer object that is given this holder and an integer index.
 * The constructor builds all the lazies first and assigns the collaborators afterwards; nothing
 * else happens here. Three initializer types are used: ComponentInitializer, SecondaryInitializer,
 * and HolderInitializer through Helpers.lazyField. Every field is final, so the set of components
 * cannot change once the constructor returns.
 */
package metadata;

import app.core.PackageChecker;
import app.payout.email.AppHelpers;

import common.Lazy;

import content.ContentResolverHolder;

import providers.ActivityManagerHolder;
import providers.CacheStoreHolder;
import providers.FingerprintHolder;
import providers.InputManagerHolder;
import providers.LocalSourceHolder;
import providers.MediaCodecListHolder;
import providers.ResolverHolder;
import providers.SensorManagerHolder;
import providers.ValidatorHolder;

import util.ArrayUtilsKt;

public final class ComponentHolder {
    /**
     * Three fields share the AppHelpers type. dispatcher, ioDispatcher and workDispatcher take the
     * first, sixth and eighth constructor arguments, and swapping those arguments still compiles,
     * so callers must keep that order.
     */
    public final AppHelpers dispatcher;
    public final LocalSourceHolder localSource;
    public final SensorManagerHolder remoteSource;
    public final InputManagerHolder parser;
    public final CacheStoreHolder cacheStore;
    public final AppHelpers ioDispatcher;
    public final ActivityManagerHolder networkStore;
    public final AppHelpers workDispatcher;
    public final MediaCodecListHolder mapper;
    public final PackageChecker serviceContext;
    public final ContentResolverHolder converter;
    public final ResolverHolder resolver;
    public final FingerprintHolder registry;
    /**
     * Which object each lazy yields depends on its initializer type and index, not on the letter
     * suffix of the field name.
     */
    public final Lazy lazyO;
    public final Lazy lazyP;
    public final Lazy lazyQ;
    public final Lazy lazyR;
    public final Lazy lazyS;
    public final Lazy lazyT;
    public final Lazy lazyU;
    public final Lazy lazyV;
    public final Lazy lazyW;
    public final Lazy lazyX;
    public final Lazy lazyY;
    public final Lazy lazyZ;
    public final Lazy lazyAa;
    public final Lazy lazyAb;
    public final Lazy lazyAc;
    public final Lazy lazyAd;
    public final Lazy lazyAe;
    public final Lazy lazyAf;
    public final Lazy lazyAg;
    public final Lazy lazyAh;
    public final Lazy lazyAi;
    public final Lazy lazyAj;
    public final Lazy lazyAk;
    public final Lazy lazyAl;
    public final Lazy lazyAm;
    public final Lazy lazyAn;
    public final Lazy lazyAo;
    public final Lazy lazyAp;
    public final Lazy lazyAq;
    public final Lazy lazyAr;
    public final Lazy lazyAs;
    public final Lazy lazyAt;
    public final Lazy lazyAu;
    public final Lazy lazyAv;
    public final Lazy lazyAw;
    public final Lazy lazyAx;
    public final Lazy lazyAy;
    public final Lazy lazyAz;
    public final Lazy lazyBa;
    public final Lazy lazyBb;
    public final Lazy lazyBc;
    public final Lazy lazyBd;
    public final Lazy lazyBe;
    public final Lazy lazyBf;
    public final Lazy lazyBg;
    public final Lazy lazyBh;
    public final Lazy lazyBi;
    public final Lazy lazyBj;
    public final Lazy lazyBk;
    /**
     * Declared last but filled from the tenth constructor argument.
     */
    public final ValidatorHolder validator;

    /**
     * Arguments map by position onto fields whose names differ from the argument types, e.g. the
     * SensorManagerHolder argument becomes remoteSource and the ActivityManagerHolder argument
     * becomes networkStore.
     */
    public ComponentHolder(AppHelpers appHelpers, LocalSourceHolder localSourceHolder, SensorManagerHolder sensorManagerHolder, InputManagerHolder inputManagerHolder, CacheStoreHolder cacheStoreHolder, AppHelpers appHelpers2, ActivityManagerHolder activityManagerHolder, AppHelpers appHelpers3, MediaCodecListHolder mediaCodecListHolder, ValidatorHolder validatorHolder, PackageChecker packageChecker, ContentResolverHolder contentResolverHolder, ResolverHolder resolverHolder, FingerprintHolder fingerprintHolder) {
        // Each initializer gets this before any of the fourteen collaborator fields is assigned.
        // An initializer that runs before the constructor finishes would therefore read those
        // fields as null. The ComponentInitializer indices used here run from 11 through 29, each
        // used once.
        this.lazyO = ArrayUtilsKt.lazy(new ComponentInitializer(this, 17));
        this.lazyP = ArrayUtilsKt.lazy(new ComponentInitializer(this, 18));
        // SecondaryInitializer is used for eight lazies, with indices 0 through 7, each used once.
        this.lazyQ = ArrayUtilsKt.lazy(new SecondaryInitializer(this, 4));
        this.lazyR = ArrayUtilsKt.lazy(new SecondaryInitializer(this, 3));
        this.lazyS = ArrayUtilsKt.lazy(new ComponentInitializer(this, 19));
        this.lazyT = ArrayUtilsKt.lazy(new ComponentInitializer(this, 20));
        this.lazyU = ArrayUtilsKt.lazy(new ComponentInitializer(this, 27));
        this.lazyV = ArrayUtilsKt.lazy(new ComponentInitializer(this, 13));
        this.lazyW = ArrayUtilsKt.lazy(new ComponentInitializer(this, 14));
        // Helpers.lazyField covers twenty-two lazies, with indices 0 through 21, each used once.
        // The indices are not in field order, e.g. lazyX uses 8 and lazyY uses 7.
        this.lazyX = Helpers.lazyField(this, 8);
        this.lazyY = Helpers.lazyField(this, 7);
        this.lazyZ = Helpers.lazyField(this, 9);
        this.lazyAa = ArrayUtilsKt.lazy(new ComponentInitializer(this, 11));
        this.lazyAb = Helpers.lazyField(this, 0);
        this.lazyAc = Helpers.lazyField(this, 11);
        this.lazyAd = Helpers.lazyField(this, 20);
        this.lazyAe = Helpers.lazyField(this, 4);
        this.lazyAf = ArrayUtilsKt.lazy(new ComponentInitializer(this, 25));
        this.lazyAg = ArrayUtilsKt.lazy(new ComponentInitializer(this, 16));
        this.lazyAh = Helpers.lazyField(this, 17);
        this.lazyAi = Helpers.lazyField(this, 10);
        this.lazyAj = ArrayUtilsKt.lazy(new ComponentInitializer(this, 26));
        this.lazyAk = Helpers.lazyField(this, 5);
        this.lazyAl = ArrayUtilsKt.lazy(new ComponentInitializer(this, 28));
        this.lazyAm = Helpers.lazyField(this, 2);
        this.lazyAn = Helpers.lazyField(this, 16);
        this.lazyAo = ArrayUtilsKt.lazy(new ComponentInitializer(this, 12));
        this.lazyAp = ArrayUtilsKt.lazy(new SecondaryInitializer(this, 6));
        this.lazyAq = ArrayUtilsKt.lazy(new SecondaryInitializer(this, 7));
        this.lazyAr = Helpers.lazyField(this, 12);
        this.lazyAs = Helpers.lazyField(this, 1);
        this.lazyAt = Helpers.lazyField(this, 14);
        this.lazyAu = ArrayUtilsKt.lazy(new ComponentInitializer(this, 23));
        this.lazyAv = ArrayUtilsKt.lazy(new SecondaryInitializer(this, 5));
        this.lazyAw = Helpers.lazyField(this, 3);
        this.lazyAx = Helpers.lazyField(this, 13);
        this.lazyAy = Helpers.lazyField(this, 18);
        this.lazyAz = Helpers.lazyField(this, 21);
        this.lazyBa = ArrayUtilsKt.lazy(new ComponentInitializer(this, 24));
        this.lazyBb = ArrayUtilsKt.lazy(new SecondaryInitializer(this, 0));
        this.lazyBc = ArrayUtilsKt.lazy(new ComponentInitializer(this, 29));
        this.lazyBd = ArrayUtilsKt.lazy(new SecondaryInitializer(this, 1));
        this.lazyBe = ArrayUtilsKt.lazy(new ComponentInitializer(this, 15));
        this.lazyBf = Helpers.lazyField(this, 19);
        this.lazyBg = ArrayUtilsKt.lazy(new ComponentInitializer(this, 22));
        this.lazyBh = Helpers.lazyField(this, 6);
        this.lazyBi = ArrayUtilsKt.lazy(new ComponentInitializer(this, 21));
        this.lazyBj = Helpers.lazyField(this, 15);
        this.lazyBk = ArrayUtilsKt.lazy(new SecondaryInitializer(this, 2));
        // These assignments follow the constructor parameter order exactly, from dispatcher to
        // registry.
        this.dispatcher = appHelpers;
        this.localSource = localSourceHolder;
        this.remoteSource = sensorManagerHolder;
        this.parser = inputManagerHolder;
        this.cacheStore = cacheStoreHolder;
        this.ioDispatcher = appHelpers2;
        this.networkStore = activityManagerHolder;
        this.workDispatcher = appHelpers3;
        this.mapper = mediaCodecListHolder;
        this.validator = validatorHolder;
        this.serviceContext = packageChecker;
        this.converter = contentResolverHolder;
        this.resolver = resolverHolder;
        this.registry = fingerprintHolder;
    }
}
