package app.offline.areas

import app.data.db.AreaRepositoryBase
import javax.inject.Inject

class QuameRixRepository @Inject constructor(dao : QuameRixDaoBase, mapper: QuameRixMapper) :
    AreaRepositoryBase(dao, mapper), AreaRepository
