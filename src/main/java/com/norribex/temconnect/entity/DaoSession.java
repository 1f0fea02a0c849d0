/*
 * Per-session set of the five DAOs. For each one it clones the DaoConfig from the master's map,
 * gives the clone an identity scope of the requested type, builds the DAO from it and registers
 * that DAO under its entity class. Entity-level calls on the session are routed through that
 * registration. The getters hand out the same DAO instances, and clear empties every scope at
 * once.
 */
package com.norribex.temconnect.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept after construction so clear() can reach each identity scope.
     */
    private final DaoConfig userInfoEntityDaoConfig;
    private final DaoConfig deviceBeanEntityDaoConfig;
    private final DaoConfig mearsureBeanEntityDaoConfig;
    private final DaoConfig bleTempInfoDbDaoConfig;
    private final DaoConfig registerBeanEntityDaoConfig;

    private final UserInfoEntityDao userInfoEntityDao;
    private final DeviceBeanEntityDao deviceBeanEntityDao;
    private final MearsureBeanEntityDao mearsureBeanEntityDao;
    private final BleTempInfoDbDao bleTempInfoDbDao;
    private final RegisterBeanEntityDao registerBeanEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map is shared by all sessions of one DaoMaster, so cloning gives this session its
        // own scope. A DAO class missing from the map makes get return null and the clone throw.
        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        // type decides whether the scope caches entities; for example, Session caches them and
        // None does not.
        userInfoEntityDaoConfig.initIdentityScope(type);

        deviceBeanEntityDaoConfig = daoConfigMap.get(DeviceBeanEntityDao.class).clone();
        deviceBeanEntityDaoConfig.initIdentityScope(type);

        mearsureBeanEntityDaoConfig = daoConfigMap.get(MearsureBeanEntityDao.class).clone();
        mearsureBeanEntityDaoConfig.initIdentityScope(type);

        bleTempInfoDbDaoConfig = daoConfigMap.get(BleTempInfoDbDao.class).clone();
        bleTempInfoDbDaoConfig.initIdentityScope(type);

        registerBeanEntityDaoConfig = daoConfigMap.get(RegisterBeanEntityDao.class).clone();
        registerBeanEntityDaoConfig.initIdentityScope(type);

        // Each DAO is built after its config's scope is set, since the DAO takes that config.
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);
        deviceBeanEntityDao = new DeviceBeanEntityDao(deviceBeanEntityDaoConfig, this);
        mearsureBeanEntityDao = new MearsureBeanEntityDao(mearsureBeanEntityDaoConfig, this);
        bleTempInfoDbDao = new BleTempInfoDbDao(bleTempInfoDbDaoConfig, this);
        registerBeanEntityDao = new RegisterBeanEntityDao(registerBeanEntityDaoConfig, this);

        // Lets the session's generic methods, such as insert(entity), find the DAO from the
        // entity's class.
        registerDao(UserInfoEntity.class, userInfoEntityDao);
        registerDao(DeviceBeanEntity.class, deviceBeanEntityDao);
        registerDao(MearsureBeanEntity.class, mearsureBeanEntityDao);
        registerDao(BleTempInfoDb.class, bleTempInfoDbDao);
        registerDao(RegisterBeanEntity.class, registerBeanEntityDao);
    }

    /**
     * After a clear, later loads read from the database again instead of returning cached objects,
     * which matters once rows were changed outside this session.
     */
    public void clear() {
        userInfoEntityDaoConfig.clearIdentityScope();
        deviceBeanEntityDaoConfig.clearIdentityScope();
        mearsureBeanEntityDaoConfig.clearIdentityScope();
        bleTempInfoDbDaoConfig.clearIdentityScope();
        registerBeanEntityDaoConfig.clearIdentityScope();
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

    public DeviceBeanEntityDao getDeviceBeanEntityDao() {
        return deviceBeanEntityDao;
    }

    public MearsureBeanEntityDao getMearsureBeanEntityDao() {
        return mearsureBeanEntityDao;
    }

    public BleTempInfoDbDao getBleTempInfoDbDao() {
        return bleTempInfoDbDao;
    }

    public RegisterBeanEntityDao getRegisterBeanEntityDao() {
        return registerBeanEntityDao;
    }
}
