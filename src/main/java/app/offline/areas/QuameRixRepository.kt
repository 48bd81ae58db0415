/*
 * Joins QuameRixDaoBase and QuameRixMapper into AreaRepositoryBase for OfflineRegion and exposes
 * the result as an AreaRepository.
 */
package app.offline.areas

import app.storage.OfflineRegion
import persistence.AreaRepositoryBase
import javax.inject.Inject

class QuameRixRepository @Inject constructor(dao : QuameRixDaoBase, mapper: QuameRixMapper) :
    AreaRepositoryBase<OfflineRegion, QuameRix>(dao, mapper), AreaRepository
