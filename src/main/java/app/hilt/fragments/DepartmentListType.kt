package app.hilt.fragments

import com.alvozo.model.response.GetFilterDepartmentResponse

// Type token capturing the generic department list type.
class DepartmentListType :
    com.google.gson.reflect.TypeToken<ArrayList<GetFilterDepartmentResponse.Department?>?>()
